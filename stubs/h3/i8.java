// Stand-in for an internal type of the Google Mobile Ads SDK's media code (shrunk name h3.i8): a
// reader over a byte array (a) from a position (b) up to a limit (c).
package h3;

public class i8 {
    public byte[] a;
    public int b;
    public int c;

    public i8(byte[] a) {
        this.a = a;
        this.c = a.length;
    }

    /** Sets the read position. */
    public void o(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + c);
        }
        b = position;
    }

    /** Bytes left to read. */
    public int l() {
        return c - b;
    }

    /** Reads one unsigned byte. */
    public int t() {
        return a[b++] & 0xff;
    }

    /** Reads a 4-byte big-endian int. */
    public int A() {
        int value = (a[b] & 0xff) << 24 | (a[b + 1] & 0xff) << 16 | (a[b + 2] & 0xff) << 8 | (a[b + 3] & 0xff);
        b += 4;
        return value;
    }
}
