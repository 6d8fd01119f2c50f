// Stand-in for the ad SDK's flag store (shrunk name h3.wo), read as wo.d.c.a(flag). No flag is ever
// set from outside here, so every read answers the flag's declared default.
package h3;

public final class wo {
    public static final wo d = new wo();

    public final Reader c = new Reader();

    private wo() {
    }

    public static final class Reader {
        public <T> T a(rs<T> flag) {
            return flag.defaultValue;
        }
    }
}
