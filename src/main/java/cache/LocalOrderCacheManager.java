/*
 * Keeps a local SQLite store with three tables: scanned orders keyed by site id, a log table, and
 * a table of submitted waybill ids. A lazily built singleton owns one CacheDbHelper. Order rows go
 * through an ORMLite DAO, while log and waybill rows are written as raw ContentValues inserts.
 * Every public method is synchronized on the singleton, so calls from different threads reach the
 * helper one at a time.
 */
package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;

import java.sql.SQLException;

import app.util.AppUtils;
import app.util.LogUtils;

/**
 * 本地订单缓存：按站点保存扫码的订单（local_order 表），并记录运单号与扫码日志
 */
public class LocalOrderCacheManager {

    /**
     * volatile so the double-checked getInstance never hands out a reference to a half-built
     * manager.
     */
    private static volatile LocalOrderCacheManager instance;

    private final CacheDbHelper helper;

    private LocalOrderCacheManager(Context context) {
        helper = new CacheDbHelper(context);
    }

    /**
     * Uses the application context from AppUtils, so the helper holds no Activity. The second null
     * check inside the lock stops two threads that both saw null from building two helpers.
     */
    public static LocalOrderCacheManager getInstance() {
        if (instance == null) {
            synchronized (LocalOrderCacheManager.class) {
                if (instance == null) {
                    instance = new LocalOrderCacheManager(AppUtils.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 保存站点的扫码结果，同一站点覆盖之前的记录
     */
    public synchronized boolean save(LocalOrderInfo info) {
        try {
            helper.getOrderDao().createOrUpdate(info);
            return true;
        } catch (SQLException e) {
            LogUtils.logException(e);
            return false;
        }
    }

    /**
     * 站点的扫码结果，没有时返回 null
     */
    public synchronized LocalOrderInfo getOrderInfo(String pointId) {
        // A null id returns null before the database is touched.
        if (pointId == null) {
            return null;
        }
        try {
            // queryForId yields null when no row has this id, which callers cannot tell apart from
            // a failed query.
            return helper.getOrderDao().queryForId(pointId);
        } catch (SQLException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * 记录一条日志
     */
    public synchronized void add(String log) {
        ContentValues values = new ContentValues();
        values.put("content", log);
        values.put("created_at", System.currentTimeMillis());
        helper.getWritableDatabase().insert("order_log", null, values);
    }

    /**
     * 记录已提交的运单号
     */
    public synchronized void addWaybill(String waybillId) {
        ContentValues values = new ContentValues();
        values.put("waybill_id", waybillId);
        values.put("created_at", System.currentTimeMillis());
        // waybill_id is the primary key, so adding the same id again replaces the row and
        // refreshes its created_at instead of failing.
        helper.getWritableDatabase().insertWithOnConflict("local_waybill", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static class CacheDbHelper extends OrmLiteSqliteOpenHelper {
        private Dao<LocalOrderInfo, String> orderDao;

        CacheDbHelper(Context context) {
            super(context, "local_order.db", null, 1);
        }

        /**
         * Builds the DAO once and reuses it. This unsynchronized null check is reached only
         * through the manager's synchronized methods.
         */
        Dao<LocalOrderInfo, String> getOrderDao() throws SQLException {
            if (orderDao == null) {
                orderDao = getDao(LocalOrderInfo.class);
            }
            return orderDao;
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            try {
                // If the ORM table cannot be created, the error is logged and the two raw tables
                // below are still created.
                TableUtils.createTable(connectionSource, LocalOrderInfo.class);
            } catch (SQLException e) {
                LogUtils.logError("Can't create database", e);
            }
            db.execSQL("CREATE TABLE order_log (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, created_at INTEGER)");
            db.execSQL("CREATE TABLE local_waybill (waybill_id TEXT PRIMARY KEY, created_at INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                // Any version change drops all three tables and rebuilds them, so every cached
                // order, log line and waybill id is lost.
                TableUtils.dropTable(connectionSource, LocalOrderInfo.class, true);
            } catch (SQLException e) {
                LogUtils.logError("Can't drop databases", e);
            }
            db.execSQL("DROP TABLE IF EXISTS order_log");
            db.execSQL("DROP TABLE IF EXISTS local_waybill");
            onCreate(db, connectionSource);
        }
    }
}
