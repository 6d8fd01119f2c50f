/*
 * Runs one database update off the main thread, then replaces the hosting activity with a fresh
 * copy of itself. doInBackground builds a file path from the external files directory, a hidden
 * folder and the "vid" preference. It reads "serverID" from the same adapter preferences and binds
 * both into the DAO implementation's pooled update statement inside a transaction. onPostExecute
 * then restarts the activity on the main thread.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.os.AsyncTask;

import com.torvilio.waterfallcallerscren.sandepashss.R;

import database.DatabaseClient;
import database.ItemDao;
import database.ItemDao_Impl;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.File;

public class ApplyThemeTask extends AsyncTask<Void, Void, Integer> {

    public final SelectThemeActivity.ThemeAdapter holder;

    public ApplyThemeTask(SelectThemeActivity.ThemeAdapter holder) {
        this.holder = holder;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Example: with an external files dir of /x/files and "vid" set to a.mp4, the path becomes
        // /x/files/.waterfallUTA_new/a.mp4; a missing "vid" leaves a path ending in the separator.
        String path = String.valueOf(holder.activity.getExternalFilesDir(""))
                + File.separator + ".waterfallUTA_new" + File.separator
                + holder.prefs.getString("vid", "");

        ItemDao itemDao = DatabaseClient.getInstance(holder.activity).appDatabase.itemDao();
        String serverID = holder.prefs.getString("serverID", "");

        // Stores the local video path and marks the theme as downloaded in one transaction
        ItemDao_Impl itemDaoImpl = (ItemDao_Impl) itemDao;
        // The cast requires the DAO to be this generated implementation; the statement acquired
        // here must be released on every exit, which both paths below do.
        SupportSQLiteStatement statement = itemDaoImpl.updateThemeStatement.acquire();
        itemDaoImpl.database.beginTransaction();
        int updated;
        try {
            if (path == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, path);
            }
            // Placeholders are bound by position: 1 is the path, 2 is the constant 1, 3 is the
            // server ID.
            statement.bindLong(2, 1);
            if (serverID == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, serverID);
            }
            updated = statement.executeUpdateDelete();
            itemDaoImpl.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure the transaction still ends and the statement is handed back before
            // rethrowing. On success it is marked successful first, then ended.
            itemDaoImpl.database.endTransaction();
            itemDaoImpl.updateThemeStatement.release(statement);
            throw e;
        }
        itemDaoImpl.database.endTransaction();
        itemDaoImpl.updateThemeStatement.release(statement);
        return updated;
    }

    @Override
    protected void onPostExecute(Integer p) {
        super.onPostExecute(p);
        // Finishing and then starting the activity's own intent recreates it; the zero transition
        // hides the exit, and the fade pair animates the new copy in.
        holder.activity.finish();
        holder.activity.overridePendingTransition(0, 0);
        holder.activity.startActivity(holder.activity.getIntent());
        holder.activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
