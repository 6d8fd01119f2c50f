// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.d31): an ad failure
// with an SDK error code (l) and an optional message.
package h3;

public class d31 extends Exception {
    public final int l;

    public d31(int l, String message) {
        super(message);
        this.l = l;
    }
}
