// Stand-in for WorkManager's ConstraintTrackingWorker (androidx.work.impl.workers), shaped as the
// project's app.work.ConstraintStopRunnable uses it: a lock, a flag that the constraints are no
// longer met, the worker's result future, and setFutureRetry(), which ends the work asking for a
// retry. The served WorkManager keeps these members package-private.
package androidx.work.impl.workers;

import androidx.concurrent.futures.ResolvableFuture;

public class ConstraintTrackingWorker {

    /** The outcome this worker sets by itself. */
    public enum Result {
        RETRY
    }

    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final ResolvableFuture<Result> mFuture = ResolvableFuture.create();

    /** Ends the work asking to be retried later. */
    public void setFutureRetry() {
        mFuture.set(Result.RETRY);
    }
}
