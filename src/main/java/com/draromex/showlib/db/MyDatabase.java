/*
 * Room database over the single VideoData table at schema version 3, with its DAO from videoDao.
 */
package com.draromex.showlib.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.draromex.showlib.db.entity.VideoData;

import app.db.VideoDataDao;

@Database(entities = {VideoData.class}, version = 3, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {
    public abstract VideoDataDao videoDao();
}
