// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.bs0): a callback that
// is handed one object.
package h3;

public interface bs0 {
    void b(Object obj);
}
