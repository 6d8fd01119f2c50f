// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.b71): an ad failure
// that carries an SDK error code (l) and the error that caused it (m).
package h3;

public class b71 extends Exception {
    public final int l;
    public final un m;

    public b71(int l, un m) {
        this.l = l;
        this.m = m;
    }
}
