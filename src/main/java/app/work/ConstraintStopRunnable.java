package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import async.ResultFuture;

/**
 * Under the worker's lock, either calls the worker's {@code b()} or hands the given future to the
 * worker's {@code t}.
 */
public class ConstraintStopRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final ResultFuture completer;

    public ConstraintStopRunnable(ConstraintTrackingWorker worker, ResultFuture completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // Holding worker.r makes the read of s and whichever call follows one step for every code
        // path that takes the same lock.
        synchronized (worker.r) {
            if (worker.s) {
                worker.b();
            } else {
                worker.t.m(completer);
            }
        }
    }
}
