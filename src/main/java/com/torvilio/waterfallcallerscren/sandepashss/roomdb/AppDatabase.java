/*
 * Declares a version-1 Room database holding ThemeItem and CardItem entities, reached through one
 * ItemDao.
 */
package com.torvilio.waterfallcallerscren.sandepashss.roomdb;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import database.CardItem;
import database.ItemDao;
import database.ThemeItem;

@Database(entities = {ThemeItem.class, CardItem.class}, version = 1)
public abstract class AppDatabase  extends RoomDatabase {
    public abstract ItemDao itemDao();
}
