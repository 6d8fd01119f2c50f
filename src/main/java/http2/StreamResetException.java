package http2;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final b_2 errorCode;

    public StreamResetException(b_2 errorCode) {
        // super must run first, so the message is built before errorCode is checked.
        super("stream was reset: " + errorCode);
        i6.e_2.j(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
