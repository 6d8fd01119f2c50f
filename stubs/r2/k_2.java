// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name r2.k_2): a mediation
// listener; none of its members are used here.
package r2;

public interface k_2 {
}
