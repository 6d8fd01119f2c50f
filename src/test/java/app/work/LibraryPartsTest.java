/*
 * Checks how ConstraintStopRunnable settles a ConstraintTrackingWorker's future in both constraint
 * states, and the starting behaviour of two small classes.
 */
package app.work;

import static org.junit.Assert.*;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import org.junit.Test;

import app.coroutines.ContinuationImpl;
import app.state.IntArrayHolder;

/** ConstraintStopRunnable, ContinuationImpl.getContext and IntArrayHolder. */
public class LibraryPartsTest {

    @Test
    public void constraintStopRetriesUnderTheWorkersLockWhenConstraintsAreUnmet() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        worker.mAreConstraintsUnmet = true;
        Thread stop = new Thread(new ConstraintStopRunnable(worker, ResolvableFuture.create()));
        // Holding the worker's lock keeps the runnable from finishing during the 200 ms wait, so
        // the future is still open; after release it completes with RETRY.
        synchronized (worker.mLock) {
            stop.start();
            stop.join(200);
            assertFalse(worker.mFuture.isDone());
        }
        stop.join();
        assertEquals(ConstraintTrackingWorker.Result.RETRY, worker.mFuture.get());
    }

    @Test
    public void constraintStopHandsTheFutureOnWhenConstraintsAreMet() {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        ResolvableFuture<Object> work = ResolvableFuture.create();
        // With constraints met, the worker's future follows the given work future: it stays open
        // until that one is cancelled.
        new ConstraintStopRunnable(worker, work).run();
        assertFalse(worker.mFuture.isDone());
        work.cancel(false);
        assertTrue(worker.mFuture.isCancelled());
    }

    @Test
    public void continuationContextThrowsAsWritten() {
        // getContext is expected to throw NullPointerException on a fresh instance.
        assertThrows(NullPointerException.class, () -> new ContinuationImpl() {
            @Override
            public void resumeWith(Object result) {
            }
        }.getContext());
    }

    @Test
    public void intArrayHolderStartsUnset() {
        assertNull(new IntArrayHolder().values);
    }
}
