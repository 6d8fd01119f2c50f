/*
 * Reads one category's cards from the local database off the main thread. If the table holds none
 * for that category, it requests them from the server.
 */
package app.ui.callbacks;

import android.os.AsyncTask;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.StatusCategory;

import java.util.List;

import api.ApiClient;
import api.ApiService;
import database.DatabaseClient;

public class CardLoadTask extends AsyncTask<Void, Void, List<?>> {
    public final StatusCategory category;
    public final int categoryId;

    public CardLoadTask(final StatusCategory category, final int categoryId) {
        this.category = category;
        this.categoryId = categoryId;
    }

    @Override
    public List<?> doInBackground(Void... voids) {
        // Runs on the worker thread. The list is stored on the activity as well as being returned
        // to onPostExecute.
        category.cardItems = DatabaseClient.getInstance(category).appDatabase.itemDao().getCards(categoryId);
        return category.cardItems;
    }

    @Override
    public void onPostExecute(List<?> cards) {
        super.onPostExecute(cards);
        // Empty cache: requests this category's cards from the server, and ClearLastCardCallback
        // stores the reply.
        if (cards.size() <= 0) {
            ApiClient.create(ApiService.class).getCards(String.valueOf(categoryId), "0")
                    .enqueue(new ClearLastCardCallback(category, categoryId));
        }
    }
}
