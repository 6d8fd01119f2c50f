// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.c71): an ad server
// response, of which the project reads two values (c and d).
package h3;

public class c71 {
    public final String c;
    public final String d;

    public c71(String c, String d) {
        this.c = c;
        this.d = d;
    }
}
