package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The queries on the Items and CardItems tables. A category's rows come newest first: item 0 has
 * the highest server id. ItemDao_Impl also holds the update statements the tasks run themselves.
 */
@Dao
public interface ItemDao {

    @Query("SELECT * FROM Items WHERE cid = :cid ORDER BY CAST(server_id AS INTEGER) DESC")
    List<ThemeItem> getThemes(int cid);

    @Query("SELECT * FROM CardItems WHERE cid = :cid ORDER BY CAST(server_id AS INTEGER) DESC")
    List<CardItem> getCards(int cid);

    @Insert
    void insertTheme(ThemeItem item);

    @Insert
    void insertCard(CardItem item);
}
