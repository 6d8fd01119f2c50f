package async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose result is set from outside: directly with {@link #set}, or by handing it another
 * future with {@link #m}, whose outcome it then takes.
 */
public class ResultFuture<V> implements Future<V> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private V value;

    /** Completes with value; false when already complete. */
    public boolean set(V value) {
        return complete(value, false);
    }

    /**
     * Takes the outcome of future once it completes (at once when it already has); false when this
     * is already complete.
     */
    public boolean m(final ResultFuture<? extends V> future) {
        synchronized (this) {
            if (done) {
                return false;
            }
        }
        future.whenDone(() -> complete(future.value, future.cancelled));
        return true;
    }

    private void whenDone(Runnable listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    private boolean complete(V value, boolean cancelled) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            this.value = value;
            this.cancelled = cancelled;
            this.done = true;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, true);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private V result() {
        if (cancelled) {
            throw new CancellationException();
        }
        return value;
    }
}
