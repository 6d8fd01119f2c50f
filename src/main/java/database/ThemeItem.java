package database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One theme of the Items table. imageUrl is the path of its picture in the app's files; videoUrl is
 * the video's file name on the server until it is downloaded (downloaded 0), then its local path
 * (downloaded 1). date is the day the category was last refreshed, in yyyy/MM/dd form.
 */
@Entity(tableName = "Items")
public class ThemeItem {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "server_id")
    public String serverId;

    @ColumnInfo(name = "image_url")
    public String imageUrl;

    @ColumnInfo(name = "video_url")
    public String videoUrl;

    public String cid;

    @ColumnInfo(name = "isDownloaded")
    public int downloaded;

    @ColumnInfo(name = "lastDate")
    public String date;
}
