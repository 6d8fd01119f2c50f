package database;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import api.ApiClient;
import helpers.FileHelper;
import responses.ThemeData;

/**
 * Stores the themes of a server reply as rows of the Items table, off the main thread. Each
 * picture is saved in the app's files (the grids read image_url as a file path); the video keeps
 * its file name until it is downloaded. Answers the number of rows stored.
 */
public class SaveThemesTask extends AsyncTask<Void, Void, Integer> {

    public final Context context;
    public final int cid;
    public final List<ThemeData> items;

    public SaveThemesTask(Context context, int cid, List<ThemeData> items) {
        this.context = context.getApplicationContext();
        this.cid = cid;
        this.items = items;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ItemDao itemDao = DatabaseClient.getInstance(context).appDatabase.itemDao();
        File folder = new File(context.getFilesDir(), "themes");
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        int saved = 0;
        for (ThemeData data : items) {
            File picture = FileHelper.download(ApiClient.BASE_URL + data.image, folder);
            if (picture == null) continue;
            ThemeItem item = new ThemeItem();
            item.serverId = data.id;
            item.imageUrl = picture.getPath();
            item.videoUrl = data.video;
            item.cid = String.valueOf(cid);
            item.downloaded = 0;
            item.date = date;
            itemDao.insertTheme(item);
            saved++;
        }
        return saved;
    }
}
