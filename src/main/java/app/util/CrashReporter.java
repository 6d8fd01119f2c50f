package app.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import java.util.Objects;

public final class CrashReporter {

    /**
     * Checks both arguments for null.
     *
     * <p>Gracefully handles and ignores any failures.
     *
     * @param context   the context
     * @param throwable The fatal exception
     * @return always false
     */
    public static boolean addExceptionToDropBox(@RecentlyNonNull Context context, @RecentlyNonNull Throwable throwable) {
        // A null argument is caught and logged here, so callers never see the exception.
        try {
            Objects.requireNonNull(context, "null reference");
            Objects.requireNonNull(throwable, "null reference");
        } catch (Exception exception) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", exception);
        }
        // The result is false whether or not both arguments were present.
        return false;
    }
}
