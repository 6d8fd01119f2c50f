/*
 * Keeps the application context in a static field and answers whether the active network is
 * connected.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Holds the application context and tells whether a network is connected.
 */
public class NetworkHelper {

    public static Context context;
    public static final NetworkHelper instance = new NetworkHelper();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * init must run first, since this reads the static context; with no active network the info is
     * null and the answer is false.
     */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
