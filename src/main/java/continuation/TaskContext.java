package continuation;

/**
 * The context a {@link Resumable} runs in.
 */
public interface TaskContext {
}
