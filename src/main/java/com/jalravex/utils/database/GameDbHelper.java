/*
 * Builds and migrates the local SQLite database that holds game download records, search history,
 * and comment and post drafts, shared through one lazily created helper. A fresh database gets all
 * four tables and their single-column indexes from onCreate. An older one gets missing games
 * columns through addColumn, plus the two draft tables, from onUpgrade. Every statement runs
 * through helpers that catch SQLException and log it, so a table, column or index that already
 * exists is logged and skipped instead of aborting creation or migration.
 */
package com.jalravex.utils.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jalravex.utils.LogUtils;

import java.util.Locale;

public class GameDbHelper extends SQLiteOpenHelper {


    /**
     * Single shared helper, built on the first getInstance call; the Context passed on that first
     * call is the one handed to SQLiteOpenHelper.
     */
    private static GameDbHelper instance;
    private static String TAG = GameDbHelper.class.toString();

    private static final String DB_NAME = "game_download";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored older version the
     * next time an existing database is opened.
     */
    private static final int DB_VERSION = 15;



    /**
     * Later calls return the existing helper and ignore their Context argument.
     */
    public static GameDbHelper getInstance(Context c) {
        if (instance == null) {
            instance = new GameDbHelper(c);
        }

        return instance;
    }



    public SQLiteDatabase getDatabase()
    {
        // Reads through the static instance, so getInstance must have run first; the first open
        // creates or migrates the file, which triggers onCreate or onUpgrade.
        return instance.getWritableDatabase();
    }

    private GameDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        LogUtils.logVerbose(TAG,"new DBHelper...");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists yet, so every table and index is built here in
        // one pass.
        LogUtils.logVerbose(TAG,"DBHelper onCreate...");
        createGamesTable(db);
        createSearchHistoryTable(db);
        createGeDraftTable(db);
        createPostsDraftTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        LogUtils.logVerbose(TAG,"onUpgrade.....oldVersion_:"+oldVersion+"   newVersion___:"+newVersion);

        // Every upgrade from an older stored version runs the same full list of steps, whatever
        // version it starts from; columns or tables that already exist fail inside addColumn or
        // execSql and are only logged.
        if(oldVersion < DB_VERSION){

            // Each call adds one games column that older schemas may lack, using the same names
            // that createGamesTable uses for fresh installs.
            addColumn(db,"games", "gameContent", "String");
            addColumn(db,"games", "gameTags", "String");
            addColumn(db,"games", "start_time", "Integer");
            addColumn(db,"games", "group_name", "String");
            addColumn(db,"games", "group_id", "String");
            addColumn(db,"games", "event_start", "Integer");
            addColumn(db,"games", "gameType", "Integer");
            addColumn(db,"games", "is_update", "Integer");
            addColumn(db,"games", "versionName", "String");
            addColumn(db,"games", "versionCode", "String");
            addColumn(db,"games", "zipFilePath", "String");


            //创建评论草稿表
            createGeDraftTable(db);

            //创建发帖草稿表
            createPostsDraftTable(db);

        }



    }




    /**
     * 添加字段
     */
    public void addColumn(SQLiteDatabase db, String tableName, String columnName, String type) {
        // Turns the type keyword into an ALTER TABLE statement, e.g.
        // ("games","gameType","Integer") becomes "alter table games add gameType Integer default
        // 0".
        try {
            String type_String = null, defaultValue = null;
            // A null or empty table or column name, or a null type, adds nothing.
            if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(columnName) && type != null) {
                if ("String".equals(type)) {
                    // String leaves defaultValue null, and string concatenation then writes
                    // "default null" into the statement.
                    type_String = "String";
                } else if ("Integer".equals(type)) {
                    type_String = "Integer";
                    defaultValue = "0";
                } else if ("Boolean".equals(type)) {
                    type_String = "Boolean";
                    defaultValue = "0";
                }

                // A type other than String, Integer or Boolean leaves type_String null, so no
                // statement runs.
                if (!TextUtils.isEmpty(type_String)) {
                    db.execSQL("alter table " + tableName + " add " + columnName + " " + type_String + " default " + defaultValue);
                }
            }

        } catch (SQLException e) {
            // A duplicate column or a missing table ends up here, so the remaining addColumn calls
            // in onUpgrade still run.
            LogUtils.logVerbose(TAG,"DBHelper addColumn error..."+e.toString());
            e.printStackTrace();
        }
    }


    private void clearIndexes(SQLiteDatabase db, String[] columnNames, String tableName) {
    }


    /**
     * 创建 game表
     */
    private void createGamesTable(SQLiteDatabase db) {
        // The games table has no primary key, and its columns hold text or integer values only.
        StringBuffer sb = new StringBuffer("create table ");
        sb.append("games").append("(");
        sb.append("url").append(" text,");
        sb.append("gameid").append(" text,");
        sb.append("gameContent").append(" text,");
        sb.append("gameTags").append(" text,");
        sb.append("gameName").append(" text,");
        sb.append("gameIcon").append(" text,");
        sb.append("packageName").append(" text,");
        sb.append("totalSize").append(" integer,");
        sb.append("filePath").append(" text,");
        sb.append("fileName").append(" text,");
        sb.append("group_name").append(" text,");
        sb.append("group_id").append(" text,");
        sb.append("gameType").append(" integer,");
        sb.append("downloadStatues").append(" text,");
        sb.append("versionCode").append(" text,");
        sb.append("versionName").append(" text,");
        sb.append("zipFilePath").append(" text,");
        sb.append("gameStatues").append(" integer, ");
        sb.append("event_start").append(" integer, ");
        sb.append("start_time").append(" integer, ");
        sb.append("is_update").append(" integer)");

        execSql(sb.toString(), db);

        // Each name listed here gets its own single-column index on games.
        String column_names[] = {"url",
                "gameid",
                "gameName",
                "packageName",
                "gameIcon",
                "totalSize",
                "filePath",
                "fileName",
                "group_name",
                "group_id",
                "downloadStatues",
                "gameStatues",
                "start_time"
        };
        createIndexes(db, column_names, "games");
    }

    /**
     * 创建 评论草稿表
     */
    private void createGeDraftTable(SQLiteDatabase db) {
        // Comment drafts, keyed by an autoincrement id and linked to a game and, through
        // comment_id, to a comment.
        StringBuffer sb = new StringBuffer("create table ");
        sb.append("ge_draft").append("(");
        sb.append("id").append(" integer primary key autoincrement,"); //主键
        sb.append("game_id").append(" text,");
        sb.append("game_name").append(" text,");
        sb.append("game_icon").append(" text,");
        sb.append("game_tags").append(" text,");
        sb.append("comment_id").append(" text,");
        sb.append("content").append(" text,");
        sb.append("score").append(" integer,");
        sb.append("update_time").append(" integer)");
        execSql(sb.toString(), db);

        String column_names[] = {"id",
                "game_id",
                "comment_id"};
        createIndexes(db, column_names, "ge_draft");

    }


    /**
     * 创建 发帖 草稿表 表
     */
    private void createPostsDraftTable(SQLiteDatabase db) {
        // Post drafts, keyed by an autoincrement id; post_type is stored as an integer.
        StringBuffer sb = new StringBuffer("create table ");
        sb.append("posts_draft").append("(");
        sb.append("id").append(" integer primary key autoincrement,"); //主键
        sb.append("forum_id").append(" text ,");
        sb.append("post_id").append(" text ,");
        sb.append("game_id").append(" text ,");
        sb.append("forum_name").append(" text,");
        sb.append("post_type").append(" integer,");
        sb.append("title").append(" text,");
        sb.append("content").append(" text,");
        sb.append("update_time").append(" integer)");
        execSql(sb.toString(), db);

        String column_names[] = {"id"};
        createIndexes(db, column_names, "posts_draft");

    }



    /**
     * 创建 searchHistory表
     */
    private void createSearchHistoryTable(SQLiteDatabase db) {
        // Search history rows, keyed by an autoincrement searchId, with the search text in context
        // and an integer time.
        StringBuffer sb = new StringBuffer("create table ");
        sb.append("searchHistory").append("(");
        sb.append("searchId").append(" integer PRIMARY KEY autoincrement,"); //添加主键
        sb.append("context").append(" text,");
        sb.append("time").append(" integer)");

        execSql(sb.toString(), db);

        String column_names[] = {"searchId",
                "context",
                "time"};

        createIndexes(db, column_names, "searchHistory");
    }

    /**
     * 创建索引
     */
    private static void createIndexes(SQLiteDatabase db, String[] columnNames, String tableName) {
        // Each index is created by its own execSql call, so one failing statement does not stop
        // the indexes after it.
        for (int i = 0; i < columnNames.length; i++) {
            execSql(buildIndexSql(tableName, columnNames[i]), db);
        }
    }



    /**
     * 生成创建索引的语句
     */
    private static String buildIndexSql(String tableName, String columnName) {
        // For example ("searchHistory","time") yields "create index searchhistory_time on
        // searchHistory (time);", because only the prefix of the index name is lowercased.
        return "create index " + tableName.toLowerCase(Locale.US) + "_" + columnName + " on " + tableName + " (" + columnName + ");";
    }

    public static void execSql(String sql,SQLiteDatabase db)
    {
        // Swallows SQLException after logging it, so callers cannot tell whether the statement
        // succeeded.
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            LogUtils.logError(TAG, "exec sql error   sql= " + sql, e);
        }
    }

}
