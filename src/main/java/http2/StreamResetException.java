/*
 * IOException that carries the ErrorCode a stream was reset with and puts it in the message after
 * "stream was reset: ".
 */
package http2;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
