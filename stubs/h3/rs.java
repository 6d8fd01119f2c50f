// Stand-in for the ad SDK's flag list (shrunk name h3.rs): each flag with the default it declares.
// Read them through h3.wo.
package h3;

public final class rs<T> {
    public final T defaultValue;

    rs(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The encoded keyset; empty means none is stored. */
    public static final rs<String> KEYSET = new rs<>("");
    /** Positive: a mediation "no ad" (SDK code 13) is reported as no fill. */
    public static final rs<Integer> g5 = new rs<>(0);
    /** Positive: SDK code 8 gives back its cause instead of a new error. */
    public static final rs<Integer> c5 = new rs<>(0);
    /** On: ad errors carry the info of the response they came with. */
    public static final rs<Boolean> f5 = new rs<>(false);
}
