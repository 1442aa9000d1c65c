/*
 * Stores Location rows in one OrmLite-managed SQLite table in a file named database.db. Callers
 * get the shared helper through getInstance and give it back with releaseHelper; OpenHelperManager
 * counts these calls, so each getInstance needs a matching releaseHelper. The Location DAO is
 * created on first request and cached until close. On a schema upgrade the table is dropped and
 * rebuilt, so stored rows are lost. Table errors are logged and not rethrown.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sytavio.driver.common.bean.Location;

import java.sql.SQLException;

import app.util.LogUtils;

public class LocationDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "database.db";
    private Dao<Location,Long> locationDao = null;

    public LocationDbHelper(Context context) {
        // Schema version 2; raising this number makes SQLite call onUpgrade on existing installs.
        super(context, DATABASE_NAME, null, 2);
    }

    @Override 
    public void close() {
        super.close();
        // Clears the cached DAO so the next getLocationDao call after close builds a new one
        // instead of reusing the old one.
        this.locationDao = null;
    }

    public Dao<Location, Long> getLocationDao() throws SQLException {
        if (this.locationDao == null) {
            this.locationDao = getDao(Location.class);
        }
        return this.locationDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Location.class);
        } catch (SQLException e) {
            LogUtils.logError("Can't create database", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, Location.class, true);
            // Recreates the table only when the drop succeeded; if dropTable throws, onCreate is
            // skipped.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            LogUtils.logError("Can't drop databases", e);
        }
    }

    public static LocationDbHelper getInstance(Context context) {
        return OpenHelperManager.getHelper(context, LocationDbHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }
}
