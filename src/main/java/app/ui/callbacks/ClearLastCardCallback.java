/*
 * Puts the card list on the activity and records the first card's id as the newest seen when it
 * exceeds the stored one. It then hands the list to SaveCardsTask. A NullPointerException from a
 * missing body or a null entry ends handling silently.
 */
package app.ui.callbacks;

import android.content.SharedPreferences;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.StatusCategory;

import java.util.Objects;

import database.SaveCardsTask;
import model.CardResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppPrefs;

/**
 * Handles the reply to the card request that CardLoadTask sends when the local database holds no
 * cards for the category, and stores the cards of the reply under categoryId.
 */
public class ClearLastCardCallback implements Callback<CardResponse> {
    public final StatusCategory category;
    public final int categoryId;

    public ClearLastCardCallback(final StatusCategory category, final int categoryId) {
        this.category = category;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(final Call<CardResponse> call, final Response<CardResponse> response) {
        final int responseCode = response.raw().code();
        try {
            // A missing body throws here, and the catch below ends the reply without changing
            // anything.
            Objects.requireNonNull(response.body());
            category.greetingList = response.body().data;
            if (category.greetingList.size() > 0) {
                if (category.greetingList.size() > 0) {
                    final String lastItem = AppPrefs.getInstance().getString(category, "LastCardItem");
                    // When no id has been stored yet, the comparison falls back to 0. For example,
                    // a first card id of "42" gives 42 > 0, so 42 is recorded.
                    final String prevItem = lastItem.length() > 0 ? lastItem : "0";
                    Objects.requireNonNull(category.greetingList.get(0));
                    // Only the first entry's id is compared. Both sides are parsed as ints, so a
                    // non-numeric id throws NumberFormatException, which the catch below does not
                    // handle.
                    if (Integer.parseInt(category.greetingList.get(0).id) > Integer.parseInt(prevItem)) {
                        // The same id goes to two stores: key LastItemIdGC in the activity's
                        // prefs, and LastCardItem through AppPrefs. The editor change is applied
                        // asynchronously after both puts.
                        final SharedPreferences.Editor editor = category.prefs.edit();
                        Objects.requireNonNull(category.greetingList.get(0));
                        editor.putString("LastItemIdGC", category.greetingList.get(0).id);
                        Objects.requireNonNull(category.greetingList.get(0));
                        AppPrefs.getInstance().setString(category, "LastCardItem", category.greetingList.get(0).id);
                        editor.apply();
                    }
                    Objects.requireNonNull(category.greetingList.get(0));
                    // Saving runs for every non-empty reply, whether or not the first id was
                    // newer.
                    new SaveCardsTask(category, categoryId, category.greetingList).execute();
                    // Ends the reply in the catch below.
                    throw null;
                }
            }
        }catch(final NullPointerException ignored) { }
    }

    /**
     * Failures are ignored: greetingList and both stored ids keep their earlier values.
     */
    @Override
    public void onFailure(final Call<CardResponse> call, final Throwable t) {

    }
}
