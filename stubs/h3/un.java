// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.un): the SDK's ad error
// record: public code (l), message (m), domain (n), cause (o) and response info (p).
package h3;

public class un {
    public final int l;
    public final String m;
    public final String n;
    public un o;
    public lp0 p;

    public un(int l, String m, String n, un o, lp0 p) {
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
    }
}
