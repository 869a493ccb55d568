/*
 * Abstract Room database whose two getters hand out a PackageDao and an M3uMovieDao;
 * AppDatabase_Impl implements both.
 */
package com.app.data.repository.database;

import app.core.data.local.storage.dao.M3uMovieDao;
import app.core.data.local.storage.dao.PackageDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract PackageDao getPackageDao();

    public abstract M3uMovieDao getM3uMovieDao();
}
