package database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One greeting card of the CardItems table, which has the same columns as Items. imageUrl is the
 * path of the card's picture in the app's files; date is the day the category was last refreshed,
 * in yyyy/MM/dd form.
 */
@Entity(tableName = "CardItems")
public class CardItem {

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
