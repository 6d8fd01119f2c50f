package app.coroutines;

/**
 * A frame in a chain of stack frames.
 */

public interface StackFrame {

  /**
   * Returns the caller's frame.
   */
  StackFrame getCallerFrame();
}
