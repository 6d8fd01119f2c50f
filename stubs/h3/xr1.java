// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.xr1): its string
// helper, which turns a missing string into an empty one.
package h3;

public final class xr1 {

    private xr1() {
    }

    public static String a(String s) {
        return s == null ? "" : s;
    }
}
