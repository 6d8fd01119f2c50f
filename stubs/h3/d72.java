// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.d72): a type the
// project's PushObserverImpl is registered as; none of its members are used here.
package h3;

public interface d72 {
}
