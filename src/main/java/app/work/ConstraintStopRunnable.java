package app.work;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Under the worker's lock, either asks the worker for a retry or hands the given future on to the
 * worker's own future.
 */
public class ConstraintStopRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final ResolvableFuture completer;

    public ConstraintStopRunnable(ConstraintTrackingWorker worker, ResolvableFuture completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // Holding worker.mLock makes the read of mAreConstraintsUnmet and whichever call follows one
        // step for every code path that takes the same lock.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(completer);
            }
        }
    }
}
