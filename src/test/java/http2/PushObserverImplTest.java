/*
 * Pins PushObserverImpl's static helpers: turning ad SDK error codes and failure exceptions into
 * error objects, with or without a server response, building decoder setup data from a 19-byte
 * header, reading a PCR from a transport stream packet, and writing a long in native byte order.
 */
package http2;

import static http2.PushObserverImpl.*;
import static org.junit.Assert.*;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import h3.b71;
import h3.c71;
import h3.d31;
import h3.i8;
import h3.un;
import p2.c0_2;

public class PushObserverImplTest {

    static final String ADS = "com.google.android.gms.ads";
    /**
     * readPcrFromPacket returns this whenever the packet yields no PCR for the asked PID.
     */
    static final long UNSET = Long.MIN_VALUE + 1;

    /**
     * Reads the first 8 bytes in the platform's byte order, the inverse of toNativeOrderBytes.
     */
    static long nativeLong(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).getLong();
    }

    @Test
    public void createAdErrorMapsSdkCodes() {
        // SdkError 6 gives l 1, the invalid ad unit text and the ads domain; 4, given its own text
        // and a cause, gives l 8 and keeps both.
        un error = createAdError(6, null, null);
        assertEquals(1, error.l);
        assertEquals("Invalid request: Invalid ad unit ID.", error.m);
        assertEquals(ADS, error.n);
        un wrapped = createAdError(4, "own text", error);
        assertEquals(8, wrapped.l);
        assertEquals("own text", wrapped.m);
        assertSame(error, wrapped.o);
        assertEquals(9, createAdError(13, null, null).l);
        assertEquals("The mediation adapter did not return an ad.", createAdError(13, null, null).m);
        assertEquals("Internal error.", createAdError(12, null, null).m);
        // Code 0 ends in a NullPointerException, while 20 fails with an AssertionError naming its
        // SdkError.
        assertThrows(NullPointerException.class, () -> createAdError(0, null, null));
        assertEquals("Unknown SdkError: AD_INSPECTOR_ALREADY_OPEN",
                assertThrows(AssertionError.class, () -> createAdError(20, null, null)).getMessage());
    }

    @Test
    public void resolveErrorCodeMapsCode8WithItsCause() {
        un cause = createAdError(3, null, null);
        // Code 8 becomes a new error with l 4 whose o is the given cause.
        un error = resolveErrorCode(8, cause);
        assertEquals(4, error.l);
        assertEquals("A mediation adapter failed to show the ad.", error.m);
        assertSame(cause, error.o);
        assertThrows(NullPointerException.class, () -> resolveErrorCode(0, cause));
    }

    @Test
    public void toAdErrorReadsEachFailureKind() {
        un cause = createAdError(5, null, null);
        // b71 maps its code (9 to l 2) and keeps its cause; d31 gives "No fill." unless it carries
        // a message; c0_2 passes its code through with an empty message; any other exception gives
        // l 0.
        un fromCause = toAdError(new b71(9, cause));
        assertEquals(2, fromCause.l);
        assertSame(cause, fromCause.o);
        assertEquals("No fill.", toAdError(new d31(3, null)).m);
        assertEquals("busy", toAdError(new d31(3, "busy")).m);
        un own = toAdError(new c0_2(42, null));
        assertEquals(42, own.l);
        assertEquals("", own.m);
        assertEquals(ADS, own.n);
        un other = toAdError(new IllegalStateException("x"));
        assertEquals(0, other.l);
        assertEquals("Internal error.", other.m);
    }

    @Test
    public void toAdErrorWithResponseDropsForeignCausesOfNoFillAndInternal() {
        un foreign = new un(1, "elsewhere", "com.example", null, null);
        c71 response = new c71("adapter", "response-id");
        // For codes 3 and 1 a cause from another domain is dropped, while one from the ads domain
        // is kept.
        assertNull(toAdErrorWithResponse(new b71(3, foreign), response).o);
        assertNull(toAdErrorWithResponse(new b71(1, foreign), response).o);
        un own = createAdError(2, null, null);
        assertSame(own, toAdErrorWithResponse(new b71(3, own), response).o);
        // Code 5 keeps even a foreign cause, and p stays null although a response was passed.
        un kept = toAdErrorWithResponse(new b71(5, foreign), response);
        assertSame(foreign, kept.o);
        assertNull(kept.p);
    }

    @Test
    public void buildInitializationDataGivesPreSkipAndSeekPrerollInNanoseconds() {
        byte[] header = new byte[19];
        header[10] = 0x38;
        header[11] = 0x01;
        // Bytes 10 and 11 read little-endian give 0x0138 = 312, and 312 samples at 48,000 per
        // second is 6.5 ms, the 6,500,000 ns expected.
        List<?> data = buildInitializationData(header);
        assertEquals(3, data.size());
        assertSame(header, data.get(0));
        assertEquals(6_500_000L, nativeLong((byte[]) data.get(1)));
        assertEquals(80_000_000L, nativeLong((byte[]) data.get(2)));
    }

    @Test
    public void readPcrFromPacketReadsThePcrOfItsPid() {
        // Sync byte, PID 0x0100, adaptation field of 7 bytes with the PCR flag, PCR base 0x12345678 * 2 + 1.
        byte[] packet = {0, 0x47, 0x01, 0x00, 0x30, 7, 0x10, 0x12, 0x34, 0x56, 0x78, (byte) 0x80, 0, 0};
        // Offset 1 skips the leading pad byte to the sync byte; the PID is the low 13 bits of
        // bytes 2 and 3.
        assertEquals(0x2468ACF1L, readPcrFromPacket(new i8(packet), 1, 0x100));
        assertEquals(UNSET, readPcrFromPacket(new i8(packet), 1, 0x101));
        packet[6] = 0;
        assertEquals(UNSET, readPcrFromPacket(new i8(packet), 1, 0x100));
        packet[6] = 0x10;
        // Bit 0x80 of byte 2, the transport error indicator, also yields UNSET, as does starting
        // at offset 10, where only 4 bytes remain.
        packet[2] |= (byte) 0x80;
        assertEquals(UNSET, readPcrFromPacket(new i8(packet), 1, 0x100));
        assertEquals(UNSET, readPcrFromPacket(new i8(packet), 10, 0x100));
    }

    @Test
    public void toNativeOrderBytesKeepsTheValue() {
        // The bytes of -2 differ, so a reversed order would not read back as -2.
        assertEquals(8, toNativeOrderBytes(-2L).length);
        assertEquals(-2L, nativeLong(toNativeOrderBytes(-2L)));
    }
}
