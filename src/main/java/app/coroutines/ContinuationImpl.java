package app.coroutines;

import checks.NullChecks;
import continuation.Resumable;
import continuation.TaskContext;

public abstract class ContinuationImpl extends BaseContinuationImpl {

  public transient Resumable<Object> intercepted;

  /**
   * Always fails: the context is checked against null and then an exception is thrown.
   */
  @Override
  public TaskContext getContext() {
    NullChecks.checkNotNull(null);
    // throw null raises NullPointerException, so no context is ever returned.
    throw null;
  }
}
