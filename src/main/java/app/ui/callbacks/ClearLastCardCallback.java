package app.ui.callbacks;

import android.content.SharedPreferences;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.StatusCategory;

import java.util.Objects;

import model.CardResponse;
import prefs.AppPrefs;

/**
 * Handles the reply to the card request that CardLoadTask sends when the local database holds no
 * cards for the category. The categoryId argument is not stored.
 */
public class ClearLastCardCallback implements k7.d_2<CardResponse> {
    public final StatusCategory category;

    public ClearLastCardCallback(final StatusCategory category, final int categoryId) {
        this.category = category;
    }

    @Override
    public void b(final k7.b_2<CardResponse> call, final k7.a0_2<CardResponse> response) {
        final int responseCode = response.a.p;
        try {
            // A missing body throws NullPointerException here. The catch below absorbs it, so the
            // callback returns without touching any preferences.
            Objects.requireNonNull(response.b);
            // The list is reset to null, so the checks below end in the caught NullPointerException.
            category.greetingList = null;
            if (category.greetingList.size() > 0) {
                if (category.greetingList.size() > 0) {
                    final String lastItem = AppPrefs.getInstance().getString(category, "LastCardItem");
                    final String prevItem = lastItem.length() > 0 ? lastItem : "0";
                    Objects.requireNonNull(category.greetingList.get(0));
                    if (Integer.parseInt(null) > Integer.parseInt(prevItem)) {
                        final SharedPreferences.Editor editor = category.prefs.edit();
                        Objects.requireNonNull(category.greetingList.get(0));
                        editor.putString("LastItemIdGC", null);
                        Objects.requireNonNull(category.greetingList.get(0));
                        AppPrefs.getInstance().putString(category, "LastCardItem", null);
                        editor.apply();
                    }
                    Objects.requireNonNull(category.greetingList.get(0));
                    throw null;
                }
            }
        }catch(final NullPointerException ignored) { }
    }

    /**
     * Request failures are dropped: nothing is retried or shown to the user.
     */
    @Override
    public void a(final k7.b_2<CardResponse> call, final Throwable t) {

    }
}
