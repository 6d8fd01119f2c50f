// Stand-in for the Google Mobile Ads SDK's flag list (also met under the shrunk name h3.rs): each
// flag with the default it declares. Read them through sdk.FlagStore.
package sdk;

public final class Flags {

    public static final class Flag<T> {
        public final T defaultValue;

        Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /** The encoded keyset; empty means none is stored. */
    public static final Flag<String> KEYSET = new Flag<>("");
    /** Positive: a mediation "no ad" (SDK code 13) is reported as no fill. */
    public static final Flag<Integer> g5 = new Flag<>(0);
    /** Positive: SDK code 8 gives back its cause instead of a new error. */
    public static final Flag<Integer> c5 = new Flag<>(0);
    /** On: ad errors carry the info of the response they came with. */
    public static final Flag<Boolean> f5 = new Flag<>(false);

    private Flags() {
    }
}
