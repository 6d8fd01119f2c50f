/*
 * Combines unrelated roles in one final class. As a PushObserver it accepts every pushed request,
 * header set and data frame, skipping the pushed bytes and ignoring resets. Its static helpers
 * turn SDK error codes and throwables into un objects: toAdError picks a path by exception type,
 * resolveErrorCode and createAdError map a code in 1-19 to a message and errorCode, and
 * toAdErrorWithResponse trims the cause and adds response data. Two more helpers build a
 * three-entry list from a header and read a 33-bit clock value from a packet, while b and zza_3
 * serve the remaining interfaces.
 */
package http2;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import h3.b71;
import h3.bs0;
import h3.c71;
import h3.d31;
import h3.d72;
import h3.fu0;
import h3.i8;
import h3.lp0;
import h3.oi0;
import h3.rp0;
import h3.rs;
import h3.ug0;
import h3.un;
import h3.wo;
import h3.xr1;
import h3.yl0;
import h3.yr1;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.BufferedSource;
import p2.c0_2;

public final class PushObserverImpl implements PushObserver, bs0, d72, yr1, s2.d_2 {
    public static final ug0 emptyConfig = new ug0(0);
    public static final oi0 noOpTracker = new oi0(0);
    public static final yl0 defaultState = new yl0(0);
    /**
     * Shared instance created at class load, exposed through its bs0 interface.
     */
    public static final bs0 defaultCallback = new PushObserverImpl();
    public static final fu0 defaultHandler = new fu0(1);

    public PushObserverImpl() {}

    /**
     * Both adapters and the listener are ignored, so this behaves the same as the no-argument
     * constructor.
     */
    public PushObserverImpl(CustomEventAdapter adapter, CustomEventAdapter otherAdapter, r2.k_2 mediationListener) {}

    /**
     * Builds an un for an SDK code in 1-19. Code 0 throws a NullPointerException via throw null,
     * and a null message picks the default message for the code.
     */
    public static un createAdError(int code, String message, un cause) {
        if (code == 0) {
            throw null;
        }
        // A message given by the caller always wins; only null falls back to this per-code text.
        // Codes 1 and 12 get the default "Internal error." text.
        if (message == null) {
            switch (code) {
                case 2:
                    message = "Invalid request.";
                    break;
                case 3:
                    message = "No fill.";
                    break;
                case 4:
                    message = "App ID missing.";
                    break;
                case 5:
                    message = "Network error.";
                    break;
                case 6:
                    message = "Invalid request: Invalid ad unit ID.";
                    break;
                case 7:
                    message = "Invalid request: Invalid ad size.";
                    break;
                case 8:
                    message = "A mediation adapter failed to show the ad.";
                    break;
                case 9:
                    message = "The ad is not ready.";
                    break;
                case 10:
                    message = "The ad has already been shown.";
                    break;
                case 11:
                    message = "The ad can not be shown when app is not in foreground.";
                    break;
                case 13:
                    // For code 13, the flag read through wo.d.c.a(rs.g5) decides: above zero gives
                    // the plain no-fill text, otherwise the mediation text. The second switch
                    // reads the same flag, so with a null message, no fill pairs with errorCode 3
                    // and the mediation text with 9.
                    if (wo.d.c.a(rs.g5).intValue() > 0) {
                        message = "No fill.";
                        break;
                    } else {
                        message = "The mediation adapter did not return an ad.";
                        break;
                    }
                case 14:
                    message = "Mismatch request IDs.";
                    break;
                case 15:
                    message = "Invalid ad string.";
                    break;
                case 16:
                    message = "Ad inspector had an internal error.";
                    break;
                case 17:
                    message = "Ad inspector failed to load.";
                    break;
                case 18:
                    message = "Ad inspector cannot be opened because the device is not in test mode. See https://developers.google.com/admob/android/test-ads#enable_test_devices for more information.";
                    break;
                case 19:
                    message = "Ad inspector cannot be opened because it is already open.";
                    break;
                default:
                    message = "Internal error.";
                    break;
            }
        }
        int errorCode;
        // Maps the SDK code onto the errorCode passed to un, and several codes share one value: 2,
        // 6, 7, 10 and 17 all give 1, while 5, 9 and 18 give 2.
        switch (code) {
            case 1:
            case 12:
            case 16:
                errorCode = 0;
                break;
            case 2:
            case 6:
            case 7:
            case 10:
            case 17:
                errorCode = 1;
                break;
            case 13:
                if (wo.d.c.a(rs.g5).intValue() <= 0) {
                    errorCode = 9;
                } else {
                    errorCode = 3;
                }
                break;
            case 3:
            case 11:
            case 19:
                errorCode = 3;
                break;
            case 4:
                errorCode = 8;
                break;
            case 5:
            case 9:
            case 18:
                errorCode = 2;
                break;
            case 8:
                errorCode = 4;
                break;
            case 14:
                errorCode = 10;
                break;
            case 15:
                errorCode = 11;
                break;
            // Reached only for codes below 0 or above 19, since the cases above cover 1-19 and
            // code 0 already threw. The inner switch then always falls to its default, so every
            // such code ends in an AssertionError.
            default: {
                String name;
                switch (code) {
                    case 1:
                        name = "INTERNAL_ERROR";
                        break;
                    case 2:
                        name = "INVALID_REQUEST";
                        break;
                    case 3:
                        name = "NO_FILL";
                        break;
                    case 4:
                        name = "APP_ID_MISSING";
                        break;
                    case 5:
                        name = "NETWORK_ERROR";
                        break;
                    case 6:
                        name = "INVALID_AD_UNIT_ID";
                        break;
                    case 7:
                        name = "INVALID_AD_SIZE";
                        break;
                    case 8:
                        name = "MEDIATION_SHOW_ERROR";
                        break;
                    case 9:
                        name = "NOT_READY";
                        break;
                    case 10:
                        name = "AD_REUSED";
                        break;
                    case 11:
                        name = "APP_NOT_FOREGROUND";
                        break;
                    case 12:
                        name = "INTERNAL_SHOW_ERROR";
                        break;
                    case 13:
                        name = "MEDIATION_NO_FILL";
                        break;
                    case 14:
                        name = "REQUEST_ID_MISMATCH";
                        break;
                    case 15:
                        name = "INVALID_AD_STRING";
                        break;
                    case 16:
                        name = "AD_INSPECTOR_INTERNAL_ERROR";
                        break;
                    case 17:
                        name = "AD_INSPECTOR_FAILED_TO_LOAD";
                        break;
                    case 18:
                        name = "AD_INSPECTOR_NOT_IN_TEST_MODE";
                        break;
                    default:
                        name = "AD_INSPECTOR_ALREADY_OPEN";
                        break;
                }
                throw new AssertionError("Unknown SdkError: " + name);
            }
        }
        // The third argument is the fixed SDK domain string that toAdErrorWithResponse compares
        // causes against.
        return new un(errorCode, message, "com.google.android.gms.ads", cause, null);
    }

    /**
     * Code 8 with the rs.c5 flag above zero returns cause itself unchanged, which may be null;
     * every other non-zero code gets a default message through createAdError.
     */
    public static un resolveErrorCode(int code, un cause) {
        if (code == 0) {
            throw null;
        }
        if (code == 8 && wo.d.c.a(rs.c5).intValue() > 0) {
            return cause;
        }
        return createAdError(code, null, cause);
    }

    /**
     * b71 goes through resolveErrorCode with its l and m. d31 keeps its own message when it has
     * one. c0_2 is wrapped directly, with its l, a message passed through xr1.a and no cause.
     * Anything else becomes code 1, which yields errorCode 0 and "Internal error.".
     */
    public static un toAdError(Throwable throwable) {
        if (throwable instanceof b71) {
            b71 errorWithCause = (b71) throwable;
            return resolveErrorCode(errorWithCause.l, errorWithCause.m);
        } else if (throwable instanceof d31) {
            d31 errorWithCode = (d31) throwable;
            if (throwable.getMessage() == null) {
                // A null message makes createAdError pick the default text for the code.
                return createAdError(errorWithCode.l, null, null);
            }
            return createAdError(errorWithCode.l, throwable.getMessage(), null);
        } else if (throwable instanceof c0_2) {
            c0_2 adException = (c0_2) throwable;
            String message = xr1.a(adException.getMessage());
            int code = adException.l;
            return new un(code, message, "com.google.android.gms.ads", null, null);
        } else {
            return createAdError(1, null, null);
        }
    }

    public static un toAdErrorWithResponse(Throwable throwable, c71 response) {
        un adError = toAdError(throwable);
        int code = adError.l;
        // When l is 3 or 0, a cause whose n differs from the SDK domain string is dropped, so only
        // causes from that domain stay attached.
        if (code == 3 || code == 0) {
            un cause = adError.o;
            if (cause != null && !cause.n.equals("com.google.android.gms.ads")) {
                adError.o = null;
            }
        }
        // p is filled only when the rs.f5 flag is true and a response is given, built from the
        // response's d and c with an empty second argument.
        if (wo.d.c.a(rs.f5).booleanValue() && response != null) {
            adError.p = new lp0(response.d, "", response, response.c);
        }
        return adError;
    }

    // Header bytes 10-11 hold the little-endian pre-skip sample count at 48 kHz.
    public static List buildInitializationData(byte[] header) {
        // Returns three entries in order: the header array itself, the pre-skip in nanoseconds as
        // 8 native-order bytes, and the fixed value 80000000 in the same form. The header needs at
        // least 12 bytes. With 0x38 at index 10 and 0x01 at index 11, pre-skip is 0x0138 = 312
        // samples, and 312 * 1000000000 / 48000 = 6500000.
        byte preSkipHigh = header[11];
        byte preSkipLow = header[10];
        ArrayList list = new ArrayList<>(3);
        list.add(header);
        // Masking with 0xff turns each signed byte into 0-255 before combining, and the multiply
        // happens in long, so it does not overflow int.
        list.add(toNativeOrderBytes(((preSkipHigh & 0xff) << 8 | preSkipLow & 0xff) * 1000000000L / 48000L));
        list.add(toNativeOrderBytes(80000000L));
        return list;
    }

    // Reads the 33-bit PCR base from the adaptation field of the packet, if it belongs to the given PID.
    public static long readPcrFromPacket(i8 packet, int startOfPacket, int pcrPid) {
        // Every rejection below returns -9223372036854775807, one above Long.MIN_VALUE, as the
        // no-value result.
        packet.o(startOfPacket);
        if (packet.l() < 5) {
            return -9223372036854775807L;
        }
        int header = packet.A();
        // Any packet with bit 0x800000 of header set is rejected.
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        // Bits 8-20 of header must equal pcrPid; for header 0x010010, (0x010010 >> 8) & 0x1fff is
        // 0x100, so only pcrPid 256 passes.
        if ((header >> 8 & 0x1fff) != pcrPid) {
            return -9223372036854775807L;
        }
        // Also needs bit 0x20 of header, t() at least 7 with l() at least 7, and bit 0x10 of t()
        // set before any bytes are read.
        if ((header & 0x20) != 0 && packet.t() >= 7 && packet.l() >= 7 && (packet.t() & 0x10) == 16) {
            byte[] pcrBytes = new byte[6];
            // Six bytes are copied from a, starting at b, and b is then moved past them.
            System.arraycopy(packet.a, packet.b, pcrBytes, 0, 6);
            packet.b += 6;
            byte first = pcrBytes[0];
            byte second = pcrBytes[1];
            byte third = pcrBytes[2];
            long fourth = pcrBytes[3] & 0xffL;
            // Assembles 33 bits: the first byte fills bits 25-32, the second 17-24, the third 9-16
            // and the fourth 1-8, since fourth + fourth is fourth shifted left by one. The top bit
            // of the fifth byte becomes bit 0. Bytes 00 00 00 01 80 give 2 | 1 = 3.
            return (second & 0xffL) << 17 | (first & 0xffL) << 25 | (third & 0xffL) << 9 | fourth + fourth | (pcrBytes[4] & 0xffL) >> 7;
        }
        return -9223372036854775807L;
    }

    public static byte[] toNativeOrderBytes(long value) {
        // Always 8 bytes, in the host's native byte order, so the layout differs between little-
        // and big-endian devices.
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    @Override
    public void b(Object obj) {
        ((rp0) obj).f();
    }

    /**
     * Every push is answered with true. Only byteCount is passed on, to skip, and source must be an
     * okio.Buffer.
     */
    @Override // http2.PushObserver
    public boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        ((Buffer) source).skip(byteCount);
        return true;
    }

    @Override // http2.PushObserver
    public boolean onHeaders(int streamId, List responseHeaders, boolean last) {
        Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
        return true;
    }

    @Override // http2.PushObserver
    public void onReset(int streamId, ErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    }

    @Override // http2.PushObserver
    public boolean onRequest(int streamId, List requestHeaders) {
        Intrinsics.checkNotNullParameter(requestHeaders, "requestHeaders");
        return true;
    }

    @Override
    public Object zza_3() {
        return 265;
    }
}
