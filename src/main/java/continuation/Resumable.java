package continuation;

/**
 * A suspended computation that can be resumed; it runs in a {@link TaskContext}.
 */
public interface Resumable<T> {

  TaskContext getContext();
}
