package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl extends BaseContinuationImpl {

  public transient Continuation<Object> intercepted;

  /**
   * Always fails: the context is checked against null and then an exception is thrown.
   */
  @Override
  public CoroutineContext getContext() {
    Intrinsics.checkNotNull(null);
    // throw null raises NullPointerException, so no context is ever returned.
    throw null;
  }
}
