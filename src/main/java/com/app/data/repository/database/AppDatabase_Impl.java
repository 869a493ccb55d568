/*
 * Implements the Room database for schema version 1 with two tables, packages and m3u_movies.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates those tables
 * and forwards create, open and destructive-migration events to every callback in mCallbacks.
 * Opening stores the database and starts the invalidation tracker, which watches both tables. Each
 * DAO getter builds its DAO lazily, once, under double-checked locking on a volatile field, and
 * clearAllTables empties both tables while keeping their structure.
 */
package com.app.data.repository.database;

import app.core.data.local.storage.dao.M3uMovieDao;
import app.core.data.local.storage.dao.M3uMovieDao_Impl;
import app.core.data.local.storage.dao.PackageDao;
import app.core.data.local.storage.dao.PackageDao_Impl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AppDatabase_Impl extends AppDatabase {

  /**
   * Volatile so that the unlocked null check in the getter sees a fully constructed DAO published
   * by another thread.
   */
  public volatile PackageDao packageDao;

  public volatile M3uMovieDao m3uMovieDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {

    // The 1 is the schema version; the first hash passed after the delegate is the identity hash
    // that RoomOpenHelper compares with the value stored in room_master_table.
    RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

      @Override
      public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Column types and NOT NULL flags here must match the expected columns in onValidateSchema, or validation
        // fails on open.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `packages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT" + " NULL, `name` TEXT, `uri` TEXT, `api_key` TEXT, `sha1` TEXT, `is_m3u8` INTEGER NOT NULL, " + "`version_code` INTEGER NOT NULL)");
        // duration and bundle_id are NOT NULL, matching the true notNull flags given for them in
        // onValidateSchema.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `m3u_movies` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT" + " NULL, `name` TEXT, `img` TEXT, `uri` TEXT, `group_title` TEXT, `duration` INTEGER NOT NULL, `bundle_id`" + " INTEGER NOT NULL, `created_date` TEXT)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash " + "TEXT)");
        // The fixed row id 42 holds the identity hash, which must stay the same string as the one
        // passed to RoomOpenHelper, or opening the database treats the schema as changed.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, " + "'455ce3fa058f30724ac06e93bbaf9e70')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops only the two app tables, then tells every registered callback in mCallbacks.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `packages`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `m3u_movies`");
        // mCallbacks can be null when no callbacks were registered, so each forwarding loop checks
        // it first.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {

        // Stored before internalInitInvalidationTracker and the callbacks run, so the field is already set for both.
        AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
        // The tracker needs the open database to set up its tracking of packages and m3u_movies
        // before any callback or query runs.
        AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
          }
        }
      }

      // Nothing extra is needed after migrations run for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes Room's FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
      }

      // Compares the tables found on disk with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Column arguments are name, type, notNull, primary key position, default value and
        // created-from; for example id is INTEGER, NOT NULL, at key position 1, while every other
        // column has position 0.
        HashMap hashMap = new HashMap(7);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        hashMap.put("api_key", new TableInfo.Column("api_key", "TEXT", false, 0, null, 1));
        hashMap.put("sha1", new TableInfo.Column("sha1", "TEXT", false, 0, null, 1));
        hashMap.put("is_m3u8", new TableInfo.Column("is_m3u8", "INTEGER", true, 0, null, 1));
        hashMap.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, 1));
        // The two empty sets mean the table must have no foreign keys and no indices to match.
        TableInfo packagesExpected = new TableInfo("packages", hashMap, new HashSet(0), new HashSet(0));
        TableInfo packagesFound = TableInfo.read(supportSQLiteDatabase, "packages");
        // Returns at the first mismatch, so when packages differs m3u_movies is not checked at
        // all.
        if (!packagesExpected.equals(packagesFound)) {
          return new RoomOpenHelper.ValidationResult(false, "packages(com.app.data.repository.database.model.LocalPackageModel).\n Expected:\n" + packagesExpected + "\n Found:\n" + packagesFound);
        }
        HashMap hashMap2 = new HashMap(8);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap2.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, 1));
        hashMap2.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        hashMap2.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, 1));
        hashMap2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("bundle_id", new TableInfo.Column("bundle_id", "INTEGER", true, 0, null, 1));
        hashMap2.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, 1));
        TableInfo moviesExpected = new TableInfo("m3u_movies", hashMap2, new HashSet(0), new HashSet(0));
        TableInfo moviesFound = TableInfo.read(supportSQLiteDatabase, "m3u_movies");
        // Success is reported only after both tables matched their expected layouts.
        if (moviesExpected.equals(moviesFound)) {
          return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "m3u_movies(com.app.data.repository.database.model.LocalM3uModel).\n Expected:\n" + moviesExpected + "\n Found:\n" + moviesFound);
      }
    }, "455ce3fa058f30724ac06e93bbaf9e70", "c4e768bf5b50ccf13476d6b261f739e5");
    // The database file name comes from the configuration, and openHelper becomes the callback
    // that runs the delegate above.
    SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(openHelper);
    return configuration.sqliteOpenHelperFactory.create(builder.build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean there are no shadow tables and no views; only packages and
    // m3u_movies are observed.
    return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "packages", "m3u_movies");
  }

  @Override
  public PackageDao getPackageDao() {
    PackageDao dao;
    // Fast path without locking once the DAO exists.
    if (this.packageDao != null) {
      return this.packageDao;
    }
    synchronized (this) {
      // Checked again under the lock so two threads that both passed the first check still create
      // only one DAO.
      if (this.packageDao == null) {
        this.packageDao = new PackageDao_Impl(this);
      }
      dao = this.packageDao;
    }
    return dao;
  }

  @Override
  public M3uMovieDao getM3uMovieDao() {
    M3uMovieDao dao;
    if (this.m3uMovieDao != null) {
      return this.m3uMovieDao;
    }
    synchronized (this) {
      // Same double-checked creation as getPackageDao, for the movie DAO.
      if (this.m3uMovieDao == null) {
        this.m3uMovieDao = new M3uMovieDao_Impl(this);
      }
      dao = this.m3uMovieDao;
    }
    return dao;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row but keeps the tables; the schema declares no foreign keys, so the order of
    // the two deletes carries no constraint.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `m3u_movies`");
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `packages`");
  }

  @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation reports it needs.
    HashMap hashMap = new HashMap();
    hashMap.put(PackageDao.class, PackageDao_Impl.getRequiredConverters());
    hashMap.put(M3uMovieDao.class, M3uMovieDao_Impl.getRequiredConverters());
    return hashMap;
  }
}
