package base;

/**
 * Base of the app's state holders, such as app.state.IntArrayHolder.
 */
public abstract class StateBase {
}
