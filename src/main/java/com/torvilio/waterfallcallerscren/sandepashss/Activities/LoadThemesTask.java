/*
 * Same flow applied to themes: it reads the themes of one category from the database in the
 * background and binds them to a new ThemeAdapter. It calls fetchThemes when the list is empty or
 * its first item's date differs from SelectThemeActivity.getCurrentDate.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.os.AsyncTask;
import android.util.Log;

import database.DatabaseClient;
import database.ItemDao;
import database.ThemeItem;

import java.util.List;

import utils.NetworkHelper;

public class LoadThemesTask extends AsyncTask<Void, Void, List<ThemeItem>> {

    public final SelectThemeActivity activity;
    public final int position;

    public LoadThemesTask(SelectThemeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected List<ThemeItem> doInBackground(Void... voids) {

        ItemDao itemDao = DatabaseClient.getInstance(activity).appDatabase.itemDao();
        activity.themeItems = itemDao.getThemes(position);
        return activity.themeItems;
    }

    @Override
    protected void onPostExecute(final List<ThemeItem> itemsList) {
        super.onPostExecute(itemsList);
        if (itemsList.size() > 0) {
            // The adapter is created and attached before any network check, so cached themes show
            // even when offline.
            activity.adapter = activity.new ThemeAdapter(activity, itemsList);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();

            boolean compareDate = itemsList.get(0).date.equals(SelectThemeActivity.getCurrentDate(activity));
            if (!compareDate) {
                NetworkHelper.init(activity);
                // When offline with stale data, only an alert is shown; the cached list stays and
                // no fetch is retried from here.
                if (NetworkHelper.instance.isConnected()) {
                    String highestDID = itemsList.get(0).serverId;
                    Log.e("Developer", "THEMES- Higest Value of this category is " + highestDID);

                    activity.fetchThemes(position, highestDID);
                } else {
                    activity.fileHelper.showAlert(activity, "Network Issue", "Please connect to the Internet");
                }
            } else {
                Log.e("LVNYA", "Select Themes- itemsList size: " + itemsList.size());

            }
        } else {
            // With no cached rows, the fetch starts from "0" without checking connectivity.
            activity.fetchThemes(position, "0");
        }
    }
}
