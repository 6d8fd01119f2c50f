/*
 * Holds up to ten integer settings indexed by id 0-9. presentMask records which ids were set, so
 * absent ones can fall back to defaults. merge copies only the values present in another Settings,
 * overwriting values already here.
 */
package http2;

import kotlin.jvm.internal.Intrinsics;

public final class Settings {
    // One bit per setting id that has a value.
    public int presentMask;
    public final int[] values = new int[10];

    public final void merge(Settings other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int i = 0; i < 10; i++) {
            if ((other.presentMask & (1 << i)) != 0) {
                set(i, other.values[i]);
            }
        }
    }

    public final Settings set(int id, int value) {
        // Ids outside 0-9 are ignored silently, and this is still returned for chaining.
        if (id >= 0) {
            int[] values = this.values;
            if (id < values.length) {
                this.presentMask = (1 << id) | this.presentMask;
                values[id] = value;
            }
        }
        return this;
    }

    public final int getInitialWindowSize() {
        // Id 7 is mask bit 128; when it is unset, 65535 is returned.
        return (this.presentMask & 128) != 0 ? this.values[7] : 65535;
    }
}
