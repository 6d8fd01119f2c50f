// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name h3.rp0): an object the
// SDK's callback (h3.bs0) is handed, told to act through f().
package h3;

public interface rp0 {
    void f();
}
