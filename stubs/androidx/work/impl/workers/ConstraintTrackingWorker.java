// Stand-in for WorkManager's ConstraintTrackingWorker (androidx.work.impl.workers), shaped as the
// project's app.work.ConstraintStopRunnable uses it: a lock (r), a flag that the constraints are no
// longer met (s), the worker's result future (t), and b(), which ends the work asking for a retry.
package androidx.work.impl.workers;

import async.ResultFuture;

public class ConstraintTrackingWorker {

    /** The outcome this worker sets by itself. */
    public enum Result {
        RETRY
    }

    public final Object r = new Object();
    public volatile boolean s;
    public final ResultFuture<Result> t = new ResultFuture<>();

    /** Ends the work asking to be retried later. */
    public void b() {
        t.set(Result.RETRY);
    }
}
