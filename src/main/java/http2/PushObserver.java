package http2;

import java.util.List;

/**
 * DEFAULT is one shared PushObserverImpl, and every boolean callback on it returns true.
 */
public interface PushObserver {
    PushObserver DEFAULT = new PushObserverImpl();

    boolean onData(int streamId, i7.i_2 source, int byteCount, boolean last);

    boolean onHeaders(int streamId, List<c_2> responseHeaders, boolean last);

    void onReset(int streamId, b_2 errorCode);

    boolean onRequest(int streamId, List<c_2> requestHeaders);
}
