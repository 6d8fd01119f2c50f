// Stand-in for an internal type of the Google Mobile Ads SDK (shrunk name s2.d_2): a provider whose
// zza_3() gives its value.
package s2;

public interface d_2 {
    Object zza_3();
}
