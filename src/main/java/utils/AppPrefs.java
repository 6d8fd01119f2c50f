package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference values, kept in the "MyPref" file that the category screens also read
 * directly.
 */
public class AppPrefs {

    public static final String FILE = "MyPref";
    public static final AppPrefs instance = new AppPrefs();

    public static AppPrefs getInstance() {
        return instance;
    }

    public SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as "", so callers can test the length.
     */
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
