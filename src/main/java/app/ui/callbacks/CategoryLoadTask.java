/*
 * Reads one category's themes from the local database off the main thread. If the table holds none
 * for that category, it requests them from the server.
 */
package app.ui.callbacks;

import android.os.AsyncTask;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

import java.util.List;

import api.ApiClient;
import api.ApiService;
import database.DatabaseClient;

public class CategoryLoadTask extends AsyncTask<Void, Void, List<?>> {
    public final Select_Category category;
    public final int categoryId;

    public CategoryLoadTask(final Select_Category category, final int categoryId) {
        this.category = category;
        this.categoryId = categoryId;
    }

    @Override
    public List<?> doInBackground(final Void... voids) {
        // Runs on the worker thread. The list is stored on the activity's themes field as well as
        // being returned.
        category.themes = DatabaseClient.getInstance(category).appDatabase.itemDao().getThemes(categoryId);
        return category.themes;
    }

    @Override
    public void onPostExecute(final List<?> themes) {
        super.onPostExecute(themes);
        // Empty cache: requests this category's themes from the server, and ClearLastThemeCallback
        // stores the reply.
        if (themes.size() <= 0) {
            ApiClient.create(ApiService.class).getThemes(String.valueOf(categoryId), "0")
                    .enqueue(new ClearLastThemeCallback(category, categoryId));
        }
    }
}
