package app.ui.callbacks;

import android.content.SharedPreferences;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

import java.util.Objects;

import model.ThemeResponse;
import prefs.AppPrefs;

/**
 * Handles the reply to the theme request that CategoryLoadTask sends when the local database holds
 * no themes for the category. The categoryId argument is not stored.
 */
public class ClearLastThemeCallback implements k7.d_2<ThemeResponse> {
    public final Select_Category category;

    public ClearLastThemeCallback(final Select_Category category, final int categoryId) {
        this.category = category;
    }

    @Override
    public void b(final k7.b_2<ThemeResponse> call, final k7.a0_2<ThemeResponse> response) {
        final int responseCode = response.a.p;
        try {
            // A missing body throws NullPointerException here. The catch below absorbs it, so the
            // callback returns without touching any preferences.
            Objects.requireNonNull(response.b);
            // The list is reset to null, so the checks below end in the caught NullPointerException.
            category.categories = null;
            if (category.categories.size() > 0) {
                if (category.categories.size() > 0) {
                    final String lastItem = AppPrefs.getInstance().getString(category, "LastThemeItem");
                    final String prevItem = lastItem.length() > 0 ? lastItem : "0";
                    Objects.requireNonNull(category.categories.get(0));
                    if (Integer.parseInt(null) > Integer.parseInt(prevItem)) {
                        final SharedPreferences.Editor editor = category.defaultPrefs.edit();
                        Objects.requireNonNull(category.categories.get(0));
                        editor.putString("LastItemIdd", null);
                        Objects.requireNonNull(category.categories.get(0));
                        AppPrefs.getInstance().putString(category, "LastThemeItem", null);
                        editor.apply();
                    }
                    Objects.requireNonNull(category.categories.get(0));
                    throw null;
                }
            }
        }catch(final NullPointerException ignored) { }
    }

    /**
     * Request failures are dropped: nothing is retried or shown to the user.
     */
    @Override
    public void a(final k7.b_2<ThemeResponse> call, final Throwable t) {

    }
}
