/*
 * Lazily builds one shared Room database and hands it out, so every caller of getInstance gets the
 * same handle.
 */
package app.db;

import android.content.Context;

import androidx.room.Room;

import com.draromex.showlib.db.MyDatabase;

/**
 * <p>Description:数据对外提供类</p>
 */
public class DatabaseProvider {
    /**
     * Volatile, so the double-checked read in getInstance never sees a half-built provider.
     */
    private static volatile DatabaseProvider instance;
    private MyDatabase database;

    private DatabaseProvider(Context context) {
        // A schema change without a migration wipes the tables, and DAO calls may run on the main
        // thread.
        database = Room.databaseBuilder(context, MyDatabase.class, "v1.db").fallbackToDestructiveMigration().allowMainThreadQueries().build();
    }

    public static DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseProvider.class) {
                if (instance == null) {
                    // The application context avoids holding an activity; a context passed on a
                    // later call is ignored.
                    instance = new DatabaseProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public MyDatabase getDatabase() {
        return database;
    }
}
