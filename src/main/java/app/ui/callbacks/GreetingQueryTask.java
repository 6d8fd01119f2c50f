/*
 * Runs one database update for the current greeting-card category off the main thread, then closes
 * the activity's progress dialog. It binds today's date from SelectGreetingActivity.currentDate
 * and the saved category position to the DAO's prepared update statement. It acquires and releases
 * that statement itself, inside a transaction.
 */
package app.ui.callbacks;

import android.content.Context;
import android.os.AsyncTask;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.SelectGreetingActivity;

import androidx.sqlite.db.SupportSQLiteStatement;

import database.DatabaseClient;
import database.ItemDao_Impl;

public class GreetingQueryTask extends AsyncTask<Void, Void, Integer> {
    public final SelectGreetingActivity activity;

    public GreetingQueryTask(final SelectGreetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(final Void... voids) {
        final ItemDao_Impl dao = (ItemDao_Impl) DatabaseClient.getInstance(activity).appDatabase.itemDao();
        final String date = SelectGreetingActivity.currentDate(activity);
        // Defaults to 0 when no position has been saved in MyPref.
        final int position = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("cardCategory_pos", 0);
        // Runs the shared update statement in a transaction and releases it afterwards
        final SupportSQLiteStatement statement = dao.preparedStmtOfUpdateCards.acquire();
        dao.database.beginTransaction();
        final int updated;
        try {
            // A null date is bound as SQL NULL, because bindString needs a non-null value.
            if (date == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, date);
            }
            statement.bindLong(2, position);
            updated = statement.executeUpdateDelete();
            // Marking success before endTransaction is what commits the update. The catch path
            // ends the transaction without it, so the update is rolled back.
            dao.database.setTransactionSuccessful();
        } catch (final Throwable e) {
            dao.database.endTransaction();
            dao.preparedStmtOfUpdateCards.release(statement);
            throw e;
        }
        dao.database.endTransaction();
        // The statement is released on both paths, and on failure before rethrowing.
        dao.preparedStmtOfUpdateCards.release(statement);
        return updated;
    }

    @Override
    public void onPostExecute(final Integer integer) {
        super.onPostExecute(integer);
        // Runs on the main thread after the update, whatever row count was returned.
        activity.progressDialog.dismiss();
    }
}
