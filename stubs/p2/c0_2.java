// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name p2.c0_2): an ad exception
// that carries its own public error code (l).
package p2;

public class c0_2 extends Exception {
    public final int l;

    public c0_2(int l, String message) {
        super(message);
        this.l = l;
    }
}
