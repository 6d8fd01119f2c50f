package database;

import android.content.Context;

import androidx.room.Room;

import com.torvilio.waterfallcallerscren.sandepashss.roomdb.AppDatabase;

/**
 * Holds the app's one Room database. Room finds roomdb.AppDatabase_Impl by name.
 */
public class DatabaseClient {

    public static DatabaseClient instance;

    public final Context context;
    public final AppDatabase appDatabase;

    public DatabaseClient(Context context) {
        this.context = context;
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "AppDatabase").build();
    }

    /**
     * The database of the running application; a new application object gets its own.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new DatabaseClient(application);
        }
        return instance;
    }
}
