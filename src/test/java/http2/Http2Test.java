/*
 * Checks that Settings drops ids outside its table and merges only ids marked present, that
 * StreamResetException names its code and rejects null, and that the default push observer accepts
 * pushes and discards their data.
 */
package http2;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;

/** Settings, StreamResetException and PushObserver.DEFAULT. */
public class Http2Test {

    @Test
    public void settingsSetMergeAndInitialWindowSize() {
        Settings settings = new Settings();
        assertEquals(65535, settings.getInitialWindowSize());
        // Ids 10 and -1 are dropped without error, so only bit 4 ends up in the mask.
        assertSame(settings, settings.set(4, 100).set(10, 1).set(-1, 1));
        assertEquals(1 << 4, settings.presentMask);
        Settings other = new Settings().set(7, 1000);
        // Writing values[4] directly leaves its mask bit clear, so merge copies id 7, the initial
        // window size, but not this 5.
        other.values[4] = 5;
        settings.merge(other);
        assertEquals(1000, settings.getInitialWindowSize());
        assertEquals(100, settings.values[4]);
    }

    @Test
    public void streamResetExceptionNamesItsCode() {
        StreamResetException reset = new StreamResetException(ErrorCode.CANCEL);
        assertEquals("stream was reset: CANCEL", reset.getMessage());
        assertSame(ErrorCode.CANCEL, reset.errorCode);
        assertThrows(NullPointerException.class, () -> new StreamResetException(null));
    }

    @Test
    public void defaultObserverAcceptsPushesAndSkipsTheirData() throws Exception {
        PushObserver observer = PushObserver.DEFAULT;
        assertTrue(observer.onRequest(2, List.of()));
        assertTrue(observer.onHeaders(2, List.of(), true));
        observer.onReset(2, ErrorCode.CANCEL);
        Buffer data = new Buffer().writeUtf8("pushed body");
        // Skipping 7 bytes consumes "pushed " and leaves "body".
        assertTrue(observer.onData(2, data, 7, false));
        assertEquals("body", data.readUtf8());
    }
}
