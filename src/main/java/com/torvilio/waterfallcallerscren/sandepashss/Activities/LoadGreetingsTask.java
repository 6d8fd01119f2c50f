/*
 * Loads the cached greeting cards of one category from the local database on a worker thread and
 * shows them. It asks the activity to fetch from the server when the cache is empty or looks
 * stale. Staleness is judged by comparing the first item's date with
 * SelectGreetingActivity.currentDate, and that item's serverId is what gets passed to fetchCards.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import database.CardItem;
import database.DatabaseClient;
import database.ItemDao;

import java.util.List;

import utils.NetworkHelper;

public class LoadGreetingsTask extends AsyncTask<Void, Void, List<CardItem>> {

    public final SelectGreetingActivity activity;
    public final int position;

    public LoadGreetingsTask(SelectGreetingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected List<CardItem> doInBackground(Void... voids) {
        ItemDao itemDao = DatabaseClient.getInstance(activity).appDatabase.itemDao();
        // The list is also stored on the activity; it is written from the background thread before
        // onPostExecute reads the same list.
        activity.cardItems = itemDao.getCards(position);
        return activity.cardItems;
    }

    @Override
    protected void onPostExecute(final List<CardItem> itemsList) {
        super.onPostExecute(itemsList);
        if (itemsList.size() > 0) {
            Log.e("LVNYA", "Select Cards- itemsList size: " + itemsList.size());

            activity.cardAdapter = activity.new CardAdapter(activity, itemsList);
            activity.recyclerView.setAdapter(activity.cardAdapter);
            activity.cardAdapter.notifyDataSetChanged();

            // Only the first item is checked: if its date equals today's, no network request is
            // made and the cached list stays as shown.
            boolean compareDate = itemsList.get(0).date.equals(SelectGreetingActivity.currentDate(activity));
            if (!compareDate) {
                NetworkHelper.init(activity);
                if (NetworkHelper.instance.isConnected()) {
                    String highestDID = itemsList.get(0).serverId;
                    Toast.makeText(activity, highestDID, Toast.LENGTH_SHORT).show();
                    Log.e("Developer", "Higest Value of this category is " + highestDID);
                    activity.fetchCards(position, highestDID);
                } else {
                    activity.dataHelper.showAlert(activity, "Network Issue", "Please connect to the Internet");
                }
            }
        } else {
            // An empty cache triggers a fetch with "0" and skips the connectivity check done
            // above.
            activity.fetchCards(position, "0");
        }
    }
}
