// Stand-in for the Google Mobile Ads SDK's flag store (also met under the shrunk name h3.wo, read as
// wo.d.c.a(flag)). No flag is ever set from outside here, so every read answers the flag's declared
// default.
package sdk;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();

    public final Reader reader = new Reader();

    private FlagStore() {
    }

    public static final class Reader {
        public <T> T read(Flags.Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
