package helpers;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * App-wide shared parts: the "more apps" panel Splash builds and ExitFountain shows, and the
 * answer to a lasting permission denial.
 */
public class AppHelper {

    /**
     * The shared "more apps" panel (SplashHolder.config's root layout), set by Splash.
     */
    public static LinearLayout adLayout;

    /**
     * The permission was denied for good: tell the user, as the other denial branches do.
     */
    public static void handleDeniedPermissions(Activity activity) {
        Toast.makeText(activity, "Unable to get Permission", Toast.LENGTH_LONG).show();
    }
}
