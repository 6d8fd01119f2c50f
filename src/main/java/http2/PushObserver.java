/*
 * Callback contract for pushed HTTP/2 streams, with data, header, reset and request events keyed
 * by stream id; DEFAULT is a PushObserverImpl, which answers every boolean callback with true.
 */
package http2;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

public interface PushObserver {
    PushObserver DEFAULT = new PushObserverImpl();

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException;

    boolean onHeaders(int streamId, List<Header> responseHeaders, boolean last);

    void onReset(int streamId, ErrorCode errorCode);

    boolean onRequest(int streamId, List<Header> requestHeaders);
}
