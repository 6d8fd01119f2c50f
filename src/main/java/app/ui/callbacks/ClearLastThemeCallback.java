/*
 * Puts the theme list on the activity's categories field and records the first theme's id as the
 * newest seen when it exceeds the stored one. It then hands the list to SaveThemesTask. A
 * NullPointerException from a missing body or a null entry ends handling silently.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

import java.util.Objects;

import database.SaveThemesTask;
import responses.ThemeResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppPrefs;

/**
 * Handles the reply to the theme request that CategoryLoadTask sends when the local database holds
 * no themes for the category, and stores the themes of the reply under categoryId.
 */
public class ClearLastThemeCallback implements Callback<ThemeResponse> {
    public final Select_Category category;
    public final int categoryId;

    public ClearLastThemeCallback(final Select_Category category, final int categoryId) {
        this.category = category;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(final Call<ThemeResponse> call, final Response<ThemeResponse> response) {
        final int responseCode = response.raw().code();
        try {
            // A missing body throws here, and the catch below ends the reply without changing
            // anything.
            Objects.requireNonNull(response.body());
            category.categories = response.body().data;
            if (category.categories.size() > 0) {
                if (category.categories.size() > 0) {
                    final String lastItem = AppPrefs.getInstance().getString(category, "LastThemeItem");
                    // When no id has been stored yet, the comparison falls back to 0. For example,
                    // a first theme id of "7" gives 7 > 0, so 7 is recorded.
                    final String prevItem = lastItem.length() > 0 ? lastItem : "0";
                    Objects.requireNonNull(category.categories.get(0));
                    // Only the first entry's id is compared. Both sides are parsed as ints, so a
                    // non-numeric id throws NumberFormatException, which the catch below does not
                    // handle.
                    if (Integer.parseInt(category.categories.get(0).id) > Integer.parseInt(prevItem)) {
                        // The same id goes to two stores: key LastItemIdd in defaultPrefs, and
                        // LastThemeItem through AppPrefs. The editor change is applied
                        // asynchronously after both puts.
                        final SharedPreferences.Editor editor = category.defaultPrefs.edit();
                        Objects.requireNonNull(category.categories.get(0));
                        editor.putString("LastItemIdd", category.categories.get(0).id);
                        Objects.requireNonNull(category.categories.get(0));
                        AppPrefs.getInstance().setString(category, "LastThemeItem", category.categories.get(0).id);
                        editor.apply();
                    }
                    Objects.requireNonNull(category.categories.get(0));
                    // Saving runs for every non-empty reply, whether or not the first id was
                    // newer.
                    new SaveThemesTask(category, categoryId, category.categories).execute();
                    // Ends the reply in the catch below.
                    throw null;
                }
            }
        }catch(final NullPointerException ignored) { }
    }

    /**
     * Failures are ignored: categories and both stored ids keep their earlier values.
     */
    @Override
    public void onFailure(final Call<ThemeResponse> call, final Throwable t) {

    }
}
