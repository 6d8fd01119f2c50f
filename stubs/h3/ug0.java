// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.ug0): one of its
// switch objects, whose int (a) chooses what the object does.
package h3;

public class ug0 {
    public final int a;

    public ug0(int a) {
        this.a = a;
    }
}
