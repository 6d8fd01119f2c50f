// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.lp0): the response
// info attached to an ad error, built from an ad server response (h3.c71).
package h3;

public class lp0 {
    public final String a;
    public final String b;
    public final c71 c;
    public final String d;

    public lp0(String a, String b, c71 c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
