package app.coroutines;

import kotlin.coroutines.Continuation;

/**
 * Base of the compiled continuations, such as {@link ContinuationImpl}.
 */
public abstract class BaseContinuationImpl implements Continuation<Object> {
}
