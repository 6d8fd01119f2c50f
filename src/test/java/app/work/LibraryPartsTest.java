package app.work;

import static org.junit.Assert.*;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import org.junit.Test;

import app.coroutines.ContinuationImpl;
import app.state.IntArrayHolder;
import async.ResultFuture;

/** ConstraintStopRunnable, ContinuationImpl.getContext and IntArrayHolder. */
public class LibraryPartsTest {

    @Test
    public void constraintStopRetriesUnderTheWorkersLockWhenConstraintsAreUnmet() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        worker.s = true;
        Thread stop = new Thread(new ConstraintStopRunnable(worker, new ResultFuture<>()));
        synchronized (worker.r) {
            stop.start();
            stop.join(200);
            assertFalse(worker.t.isDone());
        }
        stop.join();
        assertEquals(ConstraintTrackingWorker.Result.RETRY, worker.t.get());
    }

    @Test
    public void constraintStopHandsTheFutureOnWhenConstraintsAreMet() {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        ResultFuture<Object> work = new ResultFuture<>();
        new ConstraintStopRunnable(worker, work).run();
        assertFalse(worker.t.isDone());
        work.cancel(false);
        assertTrue(worker.t.isCancelled());
    }

    @Test
    public void continuationContextThrowsAsWritten() {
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
