/*
 * Keeps codeless event definitions in a private SQLite database with three tables: native page
 * events keyed by page name, value events ("ce") keyed by a value key, and hybrid page events
 * keyed by URL, each row holding one events text. One static connection is shared by all callers
 * and counted: retain or init opens it or adds a holder, and release removes one and closes it at
 * zero, so reads and writes go between a retain and a release. saveConfig, updateConfig and
 * queryEvents pick the table from a type string and run through execute or a direct query.
 * deleteDatabase closes the connection for all holders and removes the file. openDatabase also
 * sets a size cap and rebuilds the tables when the file is close to it or its schema version is
 * older.
 */
package com.tendcloud.codeless;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.BaseColumns;

import java.io.File;

/**
 *数据库事件存储
 */
public final class CodelessDataStore {

    /**
     * Type strings that route each call to a table; CodelessConfigManager passes its own "native"
     * and "hybrid" strings, which have the same values as the first two.
     */
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_HYBRID = "hybrid";
    public static final String TYPE_CURRENT_ELEMENTS = "currentElements";
    /**
     * Row keys in the ce table for the native and hybrid value-event lists.
     */
    public static final String NATIVE_VALUE_KEY = "native_value";
    public static final String HYBRID_VALUE_KEY = "hybrid_value";

    private static final String DB_NAME = "TDcodeless_config.db";
    /**
     * Stored as the SQLite user version; a file that reports a lower one has its tables rebuilt on
     * open.
     */
    private static final int DB_VERSION = 1;

    /**
     * Shared by every caller; null whenever the holder count reaches zero or no open has
     * succeeded.
     */
    private static SQLiteDatabase database;
    /**
     * 20,480,000 bytes, also passed to setMaximumSize.
     */
    private static final int MAX_DB_SIZE = 1024 * 20 * 1000;
    /**
     * Number of retain/init calls not yet matched by release.
     */
    private static int openCount = 0;
    private static volatile CodelessDataStore instance = null;

    private final int OP_INSERT = 1;
    private final int OP_UPDATE = 2;
    private final int OP_DELETE = 3;

    private CodelessDataStore() {
    }

    public static CodelessDataStore getInstance() {
        if (instance == null) {
            synchronized (CodelessDataStore.class) {
                if (instance == null) {
                    instance = new CodelessDataStore();
                }
            }
        }
        return instance;
    }

    /**
     * 打开 数据库
     */
    public void retain() {
        // Does nothing when ContextHolder.context is still null; otherwise each call must be
        // matched by one release.
        openDatabase();
    }


    /**
     * 初始化数据库
     */
    public void init(Context appContext) {
        // Fills ContextHolder.context with the application context only when it has not been set
        // yet, then opens like retain.
        if (ContextHolder.context == null && appContext != null) {
            ContextHolder.context = appContext.getApplicationContext();
        }
        openDatabase();
    }


    /**
     * 关闭数据库
     */
    public void release() {
        closeDatabase();
    }

    boolean isOpen() {
        // True only while a connection exists and SQLite reports it open.
        return database != null && database.isOpen();
    }

    /**
     * 数据库开启
     */
    private synchronized void openDatabase() {
        // The first opener creates the connection and sets the count to 1; later callers only
        // increment it. Errors are swallowed, which can leave the database null.
        try {
            if (ContextHolder.context == null) {
                return;
            }
            if (database == null) {
                database = ContextHolder.context.openOrCreateDatabase(
                        DB_NAME,
                        Context.MODE_PRIVATE, null);
                File dbFile = ContextHolder.context.getDatabasePath(DB_NAME);
                boolean dbFileExists = dbFile.exists();
                if (!dbFile.getParentFile().exists()) {
                    dbFile.getParentFile().mkdirs();
                }
                // 检查数据库文件是否超大
                long size = dbFile.length();
                // The inner check decides: tables are dropped and recreated only above 20,377,600
                // bytes, so a 20,400,000-byte file loses all stored events, while a
                // 19,000,000-byte file is kept.
                if (size > (MAX_DB_SIZE * 0.9)) {
                    if (size > (MAX_DB_SIZE - 1024 * 100)) {
                        recreateTables();
                        createTables();
                    }
                }
                database.setMaximumSize(MAX_DB_SIZE);
                openCount = 1;
                // A file that already existed with the current version keeps its tables. A new
                // database reports user version 0, which is below DB_VERSION, so either branch
                // builds the tables for it.
                if (!dbFileExists) {
                    createTables();
                } else if (DB_VERSION > database.getVersion()) {
                    recreateTables();
                    createTables();
                }
            } else {
                // Only the count changes; the existing connection is shared.
                openCount++;
            }
        } catch (Throwable t) {

        }
    }


    /**
     * 清除表
     */
    public void clearTable(String tableName) {
        // Drops the whole table, not just its rows, and then recreates it empty. Names other than
        // the three types are ignored.
        switch (tableName) {
            case TYPE_NATIVE:
                NativeTable.dropTable(database);
                NativeTable.createTable(database);
                break;

            case TYPE_CURRENT_ELEMENTS:
                CeTable.dropTable(database);
                CeTable.createTable(database);
                break;
            case TYPE_HYBRID:
                HybridTable.dropTable(database);
                HybridTable.createTable(database);
                break;
        }
    }

    /**
     * Sets the version and drops all three tables; callers follow it with createTables.
     */
    private static void recreateTables() {
        database.setVersion(DB_VERSION);
        NativeTable.dropTable(database);
        CeTable.dropTable(database);
        HybridTable.dropTable(database);
    }

    /**
     * Uses plain CREATE TABLE, so it must run only after the tables were dropped or on a new file;
     * otherwise execSQL throws.
     */
    private void createTables() {
        database.setVersion(DB_VERSION);
        NativeTable.createTable(database);
        CeTable.createTable(database);
        HybridTable.createTable(database);
    }


    /**
     * 删除数据库
     */
    public synchronized boolean deleteDatabase() {
        // Returns true when the file is absent or was removed and false on any error. On API 16
        // and above SQLiteDatabase.deleteDatabase also removes the database's journal files. After
        // this the count is 0, so a holder's later release has no effect.
        try {
            // Closes the shared connection for every holder before the file is removed.
            openCount = 1;
            closeDatabase();
            File db = ContextHolder.context.getDatabasePath(DB_NAME);
            if (!db.exists()) {
                return true;
            }
            // 版本 16以下处理
            if (Build.VERSION.SDK_INT >= 16) {
                return SQLiteDatabase.deleteDatabase(db);
            } else {
                return db.delete();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * 关闭数据库
     */
    private synchronized void closeDatabase() {
        // The count never goes below 0: a release with no holder leaves it at 0 and closes nothing
        // twice.
        openCount--;
        openCount = Math.max(0, openCount);
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * SQLITE 执行
     *
     * @param op            操作类型
     */
    private synchronized long execute(String tableName,
                                      ContentValues contentValues,
                                      String where,
                                      String[] whereArgs,
                                      int op) {

        // Returns 0 for an empty table name, a closed database or an unknown op. Otherwise insert
        // gives the new row id (or -1 when SQLite rejects the row), update and delete give the
        // number of rows changed.
        long result = 0;

        if (StringUtils.isEmpty(tableName)) {
            return result;
        }

        if (database == null) {
            return result;
        }

        database.beginTransaction();
        try {
            switch (op) {
                // 插入
                case OP_INSERT:
                    result = database.insert(tableName, null, contentValues);
                    break;

                // 更新
                case OP_UPDATE:
                    result = database.update(tableName, contentValues, where,
                            whereArgs);
                    break;
                // 删除
                case OP_DELETE:
                    result = database.delete(tableName, where, whereArgs);
                    break;

                default:

                    break;
            }
            // Reached only when the operation threw nothing; otherwise endTransaction rolls back
            // and the error is swallowed.
            database.setTransactionSuccessful();
        } catch (Throwable t) {
        } finally {
            database.endTransaction();
        }
        return result;
    }

    // ////////////////////////////////////////接口///////////////////////////////////////

    public synchronized long saveConfig(String eventkey, String events,
                                        String type) {
        // An unknown type leaves the table name empty, so nothing is written and 0 is returned. A
        // key that already has a row makes insert fail with -1 and the old row stays.
        try {
            long recordId = -1;
            ContentValues values = new ContentValues();
            String tableName = "";
            switch (type) {
                case TYPE_NATIVE:
                    tableName = NativeTable.TABLE_NAME;
                    values.put(NativeTable.COLUMN_PAGE_NAME, eventkey);
                    values.put(NativeTable.COLUMN_EVENTS, events);
                    break;

                case TYPE_CURRENT_ELEMENTS:
                    tableName = CeTable.TABLE_NAME;
                    values.put(CeTable.COLUMN_VALUE, eventkey);
                    values.put(CeTable.COLUMN_EVENTS, events);
                    break;
                case TYPE_HYBRID:
                    tableName = HybridTable.TABLE_NAME;
                    values.put(HybridTable.COLUMN_URL, eventkey);
                    values.put(HybridTable.COLUMN_EVENTS, events);
                    break;
            }
            // Logs the full events text on each insert.
            CodelessLogger.debug("[CodelessSQLiteDataSaver] saveConfig :tableName: "
                    + tableName + "\nevents: " + events + "\n");
            // 执行插入操作
            recordId = this.execute(tableName, values, null, null, OP_INSERT);
            return recordId;

        } catch (Throwable t) {
            return -1;
        }
    }

    // 更新数据信息
    public synchronized long updateConfig(String eventkey, String events,
                                          String type) {
        // Changes only the events column of an existing row, so a key with no row returns 0 and is
        // not added; a null key or unknown type returns -1.
        if (eventkey == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        // The literal column name matches COLUMN_EVENTS in all three tables.
        values.put("events", events);
        long updateResult = -1;
        switch (type) {
            case TYPE_NATIVE:
                updateResult = execute(NativeTable.TABLE_NAME, values,
                        NativeTable.COLUMN_PAGE_NAME + "=?",
                        new String[]{
                                eventkey
                        },
                        OP_UPDATE);
                break;
            case TYPE_CURRENT_ELEMENTS:
                updateResult = execute(CeTable.TABLE_NAME, values,
                        CeTable.COLUMN_VALUE + "=?",
                        new String[]{
                                eventkey
                        },
                        OP_UPDATE);
                break;
            case TYPE_HYBRID:
                updateResult = execute(HybridTable.TABLE_NAME, values,
                        HybridTable.COLUMN_URL + "=?",
                        new String[]{
                                eventkey
                        },
                        OP_UPDATE);
                break;
        }

        return updateResult;
    }

    // 查询事件信息
    public synchronized String queryEvents(String key, String type) {

        // Returns "" for a null key or type, no matching row, or any error, including a query made
        // while the database is closed.
        if (key == null || type == null) {
            return "";
        }

        Cursor cursor = null;
        String events = "";
        try {
            // 查询字段
            String[] query = new String[]{"events"};
            String tableName = "";
            String querykey = "";
            switch (type) {
                case TYPE_NATIVE:
                    tableName = NativeTable.TABLE_NAME;
                    querykey = NativeTable.COLUMN_PAGE_NAME;
                    break;
                case TYPE_CURRENT_ELEMENTS:
                    tableName = CeTable.TABLE_NAME;
                    querykey = CeTable.COLUMN_VALUE;
                    break;
                case TYPE_HYBRID:
                    tableName = HybridTable.TABLE_NAME;
                    querykey = HybridTable.COLUMN_URL;
                    break;
            }
            String filter = querykey + " = ?";
            String[] filter_args = new String[]{key};

            // 执行查询操作
            cursor = database.query(tableName, query, filter, filter_args,
                    null, null, null);

            // The primary key allows at most one match; if more rows came back, the last one read
            // would win.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    try {
                        events = cursor.getString(0);
                    } catch (Throwable t) {
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return events;
    }

// ////////////////////////////////////////接口结束//////////////////////////////

    static final class NativeTable implements BaseColumns {
        private static final String TABLE_NAME = "native";
        private static final String COLUMN_PAGE_NAME = "page_name";
        private static final String COLUMN_EVENTS = "events";

        private NativeTable() {
        }

        /**
         * Creates page_name as a TEXT primary key plus an events TEXT column.
         */
        private static void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ").append(TABLE_NAME)
                    .append(" (");
            builder.append(COLUMN_PAGE_NAME).append(" TEXT PRIMARY KEY")
                    .append(",");
            builder.append(COLUMN_EVENTS).append(" TEXT");
            builder.append(")");
            db.execSQL(builder.toString());
        }

        private static void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
    }

    static final class CeTable implements BaseColumns {
        /**
         * Holds at most the two value rows, keyed by NATIVE_VALUE_KEY and HYBRID_VALUE_KEY.
         */
        private static final String TABLE_NAME = "ce";
        private static final String COLUMN_VALUE = "value";
        private static final String COLUMN_EVENTS = "events";

        private CeTable() {
        }

        private static void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ").append(TABLE_NAME)
                    .append(" (");
            builder.append(COLUMN_VALUE).append(" TEXT PRIMARY KEY")
                    .append(",");
            builder.append(COLUMN_EVENTS).append(" TEXT");
            builder.append(")");
            db.execSQL(builder.toString());
        }

        private static void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
    }

    static final class HybridTable implements BaseColumns {
        /**
         * Keyed by the URL-encoded page string that CodelessConfigManager saves.
         */
        private static final String TABLE_NAME = "hybrid";
        private static final String COLUMN_URL = "url";
        private static final String COLUMN_EVENTS = "events";

        private HybridTable() {
        }

        private static void createTable(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ").append(TABLE_NAME)
                    .append(" (");
            builder.append(COLUMN_URL).append(" TEXT PRIMARY KEY")
                    .append(",");
            builder.append(COLUMN_EVENTS).append(" TEXT");
            builder.append(")");
            db.execSQL(builder.toString());
        }

        private static void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
    }
}
