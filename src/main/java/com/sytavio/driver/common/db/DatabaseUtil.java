package com.sytavio.driver.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.Arrays;

import app.util.LogUtils;

public class DatabaseUtil {

    private static <T> String getTableName(final Class<T> clazz) {
        // 通过注解检索表名称
        DatabaseTable databaseTable = clazz.getAnnotation(DatabaseTable.class);
        // An annotation with an empty tableName falls through to the class name, so a class Driver
        // maps to the table driver.
        if (databaseTable != null && databaseTable.tableName().length() > 0) {
            return databaseTable.tableName();
        }
        // 如果没有注解, 则取小写的类名称
        return clazz.getSimpleName().toLowerCase();
    }

    private static String[] getColumnNames(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        String[] columnNames = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("name");
                if (columnIndex == -1) {
                    // Returning here still closes the cursor, because the finally block runs.
                    return null;
                }
                int index = 0;
                // The array is sized from the row count so the loop fills every slot. A table with
                // no rows of info gives a zero-length array.
                columnNames = new String[cursor.getCount()];
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    columnNames[index] = cursor.getString(columnIndex);
                    index++;
                }
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed, so the caller gets null, or the array as far as it
            // was filled.
            LogUtils.logException(ex);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columnNames;
    }

    public enum OPERATION_TYPE {
        ADD, DELETE
    }

    /**
     * 迁移表结构: 重命名旧表, 创建新表, 再按列名导入旧数据.
     *
     * @param type ADD 按旧表的列导入, DELETE 按新表的列导入
     */
    public static <T> void migrateTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
                                        OPERATION_TYPE type) {
        String tableName = getTableName(clazz);
        // Any failure below is logged and rethrown. Without setTransactionSuccessful, the rename
        // is rolled back too.
        db.beginTransaction();
        try {
            // 1.重命名旧表
            String tempTableName = tableName + "_temp";
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);
            // 2.创建新表
            try {
                // Uses the first statement ORMLite produces for the class. If that fails,
                // createTable builds the table instead.
                db.execSQL(TableUtils.getCreateTableStatements(connectionSource, clazz).get(0));
            } catch (Exception e) {
                LogUtils.logException(e);
                TableUtils.createTable(connectionSource, clazz);
            }
            // 3.导入数据
            String sqlStr = null;
            if (type == OPERATION_TYPE.ADD) {
                // ADD copies the old table's columns and suits a schema that only gained columns.
                // For example, old (id, name) into new (id, name, age) copies id and name, and age
                // takes its default.
                String[] columns = getColumnNames(db, tempTableName);
                // Arrays.toString gives "[id, name]", and stripping the brackets leaves "id, name"
                // for both the insert and the select lists.
                sqlStr = Arrays.toString(columns).replace("[", "")
                        .replace("]", "");
            } else if (type == OPERATION_TYPE.DELETE) {
                // DELETE copies the new table's columns and suits a schema that lost columns. For
                // example, old (id, name, age) into new (id, name) copies only id and name.
                String[] columns = getColumnNames(db, tableName);
                sqlStr = Arrays.toString(columns).replace("[", "")
                        .replace("]", "");
            } else {
                // A null type reaches this branch and aborts the migration before any rows are
                // copied.
                throw new IllegalArgumentException("OPERATION_TYPE error");
            }
            db.execSQL("INSERT INTO " + tableName + " (" + sqlStr
                    + ")  SELECT " + sqlStr + " FROM " + tempTableName);
            // 删除备份表
            db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logException(e);
            // Callers see a RuntimeException whatever the cause, after the finally block has ended
            // the transaction.
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }
}
