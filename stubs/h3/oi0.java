// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.oi0): one of its
// switch objects, whose int (a) chooses what the object does.
package h3;

public class oi0 {
    public final int a;

    public oi0(int a) {
        this.a = a;
    }
}
