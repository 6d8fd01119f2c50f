package app.coroutines;

import continuation.Resumable;

/**
 * Base of the compiled continuations, such as {@link ContinuationImpl}.
 */
public abstract class BaseContinuationImpl implements Resumable<Object> {
}
