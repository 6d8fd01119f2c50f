package database;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import api.ApiClient;
import helpers.FileHelper;
import models.StatusItem;

/**
 * Stores the cards of a server reply as rows of the CardItems table, off the main thread. Each
 * picture is saved in the app's files (the grids read image_url as a file path). Answers the
 * number of rows stored.
 */
public class SaveCardsTask extends AsyncTask<Void, Void, Integer> {

    public final Context context;
    public final int cid;
    public final List<StatusItem> items;

    public SaveCardsTask(Context context, int cid, List<StatusItem> items) {
        this.context = context.getApplicationContext();
        this.cid = cid;
        this.items = items;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ItemDao itemDao = DatabaseClient.getInstance(context).appDatabase.itemDao();
        File folder = new File(context.getFilesDir(), "cards");
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        int saved = 0;
        for (StatusItem data : items) {
            File picture = FileHelper.download(ApiClient.BASE_URL + data.image, folder);
            if (picture == null) continue;
            CardItem item = new CardItem();
            item.serverId = data.id;
            item.imageUrl = picture.getPath();
            item.cid = String.valueOf(cid);
            item.downloaded = 0;
            item.date = date;
            itemDao.insertCard(item);
            saved++;
        }
        return saved;
    }
}
