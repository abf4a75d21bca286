/*
 * Keeps the app's local records in SQLite through the shared GameDbHelper database: game
 * downloads, two kinds of drafts and search history, each in a nested static DAO with column
 * constants and a cursor-to-bean mapper. Only GameDao holds shared memory state: gameCache mirrors
 * the games table by game id and must be filled by initGameCache before insert, update, getGame or
 * delete run. insert and update change the cache at once and queue the row write on one background
 * thread, while the list and lookup queries read the table directly. delete drains that queue
 * before removing the row.
 */
package com.jalravex.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gm88.game.update.UpdateDialog;
import com.gm88.v2.bean.GEDraft;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.PostsDraft;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地存储
 */
public class LocalDatabases {

    /**
     * 游戏表
     */
    public static class GameDao {
        public static final String TABLE_NAME = "games";
        public static final String COLUMN_GAME_ID = "gameid";
        public static final String COLUMN_GAME_CONTENT = "gameContent";
        public static final String COLUMN_GAME_TAGS = "gameTags";
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_GAME_NAME = "gameName";
        public static final String COLUMN_GAME_TYPE = "gameType";
        public static final String COLUMN_GAME_ICON = "gameIcon";
        public static final String COLUMN_PACKAGE_NAME = "packageName";
        public static final String COLUMN_TOTAL_SIZE = "totalSize";
        public static final String COLUMN_FILE_PATH = "filePath";
        public static final String COLUMN_FILE_NAME = "fileName";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_GROUP_NAME = "group_name";
        public static final String COLUMN_GROUP_ID = "group_id";
        public static final String COLUMN_EVENT_START = "event_start";
        /**
         * Holds the download status as one of the short strings made by statusToString, not as an
         * enum name or ordinal, so any new DownloadStatus value needs a case in both
         * statusToString and stringToStatus.
         */
        public static final String COLUMN_DOWNLOAD_STATUS = "downloadStatues";
        /**
         * Holds an integer game status. delete and refreshGameStatus write 10 and 11 into it, and
         * getSortedGames and getAllGamesList leave out rows where it equals 12.
         */
        public static final String COLUMN_GAME_STATUS = "gameStatues";
        public static final String COLUMN_VERSION_NAME = "versionName";
        public static final String COLUMN_VERSION_CODE = "versionCode";
        public static final String COLUMN_ZIP_FILE_PATH = "zipFilePath";
        public static final String COLUMN_IS_UPDATE = "is_update";

        /**
         * In-memory copy of the games table, keyed by game id. It is null until initGameCache
         * runs, and insert, update, getGame and delete dereference it, so initGameCache
         * must be called first.
         */
        public static HashMap<String, DownloadInfo> gameCache;
        /**
         * Class.toString prefixes the name with "class ", so the tag reads "class
         * ...LocalDatabases$GameDao".
         */
        private static final String TAG = GameDao.class.toString();
        /** insert and update write their rows here, one at a time in the order they were called. */
        private static final ExecutorService rowWriter = Executors.newSingleThreadExecutor();


        /**
         * Each call builds a fresh map and replaces the previous one, so edits made only in the
         * old cache are lost. A null context returns before gameCache is assigned, leaving it as
         * it was, possibly null.
         */
        public static void initGameCache(Context context) {
            if (context == null) return;
            gameCache = new HashMap<>();
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            // Unlike the list queries, this keeps rows with game status 12 and leaves out only the
            // row of UpdateDialog.updateGameId. If two rows share a game id, the one read later
            // replaces the earlier one in the map.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where gameid !='" + UpdateDialog.updateGameId + "'", null);
            if (cursor.getCount() > 0) {
                // Moving to position -1 puts the cursor before the first row, so the loop's
                // moveToNext visits every row, the first one included.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    DownloadInfo downloadInfo = cursorToGame(cursor);
                    gameCache.put(downloadInfo.getGameId(), downloadInfo);
                }
            }
            LogUtil.debug("DButils.Games","init "+gameCache.size());
            if (cursor != null){
                cursor.close();
            }
        }

        // 按照开始下载的时间存储排列
        public synchronized static ArrayList<DownloadInfo> getSortedGames(Context context) {

            // Reads the table, not gameCache, so a game whose insert is still queued on rowWriter
            // is missing from the result.
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            // Sorts on start_time descending so the most recently started download comes first.
            // The same filter as getAllGamesList applies: no game status 12 and no update game.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where gameStatues !=12 AND gameid != '" + UpdateDialog.updateGameId + "' ORDER BY start_time desc", null);
            if (cursor.getCount() > 0) {
                ArrayList<DownloadInfo> downloadInfoList = new ArrayList<>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    downloadInfoList.add(cursorToGame(cursor));
                }
                if (cursor != null) {
                    cursor.close();
                }
                return downloadInfoList;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                LogUtils.logVerbose(TAG, "game list is is empty...");
                // An empty result gives null here, while getAllGamesList gives an empty list, so
                // callers must check for null.
                return null;
            }
        }

        /**
         * 将下载中的和等待中的游戏状态设置为暂停,解压中的游戏设置为下载成功
         */

        public synchronized static void pauseDownloads(Context context) {

            // Runs as plain SQL on the calling thread, not through rowWriter, and gameCache is
            // left alone, so cached DownloadInfo objects keep their old status. An update already
            // queued on rowWriter writes its own status after this runs.
            SQLiteDatabase mDB = GameDbHelper.getInstance(context).getDatabase();
            // Both "ing" and "before" rows become "pause". DOWNLOAD_START is also stored as "ing",
            // so started downloads are paused too. Read back, such a row gives DOWNLOAD_PUSE.
            String sql = "UPDATE " + TABLE_NAME + " SET " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.DOWNLOAD_PUSE) + "' where " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.DOWNLOAD_ING) + "'" +
                    " OR " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.DOWNLOAD_BEFORE) + "'";
            try {
                mDB.execSQL(sql);
            } catch (SQLException e) {
                LogUtil.errorWithThrowable("updateDownloadingToPause 1", e);
                e.printStackTrace();
            }

            // A row stopped in "unzip_start" becomes "complete", so on the next read
            // stringToStatus gives DOWNLOAD_COMPLETE and unzipping can begin again from the
            // downloaded file. This runs even if the first statement failed, since each has its
            // own catch.
            String statusSql = "UPDATE " + TABLE_NAME + " SET " + COLUMN_DOWNLOAD_STATUS + " = '" + statusToString(DownloadStatus.DOWNLOAD_COMPLETE) + "' where " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.UNZIP_START) + "'";
            try {
                mDB.execSQL(statusSql);
            } catch (SQLException e) {
                LogUtil.errorWithThrowable("updateDownloadingToPause 2", e);
                e.printStackTrace();
            }
        }

        /**
         * 获得游戏列表
         */
        public synchronized static CopyOnWriteArrayList<DownloadInfo> getAllGamesList(Context context) {
            // Reads the table directly, so rows still queued on rowWriter are missing, and rows in
            // no particular order are returned.
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where gameStatues !=12 AND gameid != '" + UpdateDialog.updateGameId + "'", null);
            if (cursor.getCount() > 0) {
                LogUtils.logVerbose(TAG, "game list size:" + cursor.getCount());
                // A CopyOnWriteArrayList lets callers iterate over the list while other threads
                // add or remove entries, without ConcurrentModificationException.
                CopyOnWriteArrayList<DownloadInfo> downloadInfoList = new CopyOnWriteArrayList<>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    downloadInfoList.add(cursorToGame(cursor));
                }
                cursor.close();
                return downloadInfoList;
            } else {
                LogUtils.logVerbose(TAG, "game list is is empty...");
                cursor.close();
                // Never returns null. With no matching rows the caller gets an empty list.
                return new CopyOnWriteArrayList<DownloadInfo>();
            }
        }

        /**
         * 添加游戏
         *
         * @param downloadInfo 游戏具体信息
         */
        public synchronized static void insert(final Context context, final DownloadInfo downloadInfo) {
            // The update game is compared through "" + updateGameId, so that id never enters
            // gameCache, though its row is still written below.
            if (!downloadInfo.getGameId().equals("" + UpdateDialog.updateGameId)) {
                if (!gameCache.containsKey(downloadInfo.getGameId())) {
                    // The cache keeps the caller's own DownloadInfo object, so later changes to
                    // that object show through getGame without another update call. remove
                    // followed by put leaves the map as a single put would.
                    gameCache.put(downloadInfo.getGameId(), downloadInfo);
                } else {
                    gameCache.remove(downloadInfo.getGameId());
                    gameCache.put(downloadInfo.getGameId(), downloadInfo);
                }
            }
            // The row is inserted later on rowWriter, and the synchronized lock does not cover
            // that task. getGame sees the new game at once, while getGameById and getGameByPackage
            // may not find it until the task has run. A failed insert is only logged, and the
            // cache entry stays.
            rowWriter.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
                        ContentValues contentValues = new ContentValues();
                        // The task reads downloadInfo's fields when it runs, not when insert is
                        // called, so changes the caller makes before the task runs end up in the
                        // row.
                        contentValues.put(COLUMN_URL, downloadInfo.getUrl());
                        contentValues.put(COLUMN_GAME_ID, downloadInfo.getGameId());
                        // New rows start with empty content, which update and updateGameInfo
                        // fill in later. event_start is not written on insert.
                        contentValues.put(COLUMN_GAME_CONTENT, "");
                        contentValues.put(COLUMN_GAME_TAGS, downloadInfo.getGameTags());
                        contentValues.put(COLUMN_GAME_NAME, downloadInfo.getGameName());
                        contentValues.put(COLUMN_GAME_ICON, downloadInfo.getGameIconUrl());
                        contentValues.put(COLUMN_PACKAGE_NAME, downloadInfo.getGamePackagename());
                        contentValues.put(COLUMN_TOTAL_SIZE, downloadInfo.getTotalSize());
                        contentValues.put(COLUMN_FILE_PATH, downloadInfo.getFilePath());
                        contentValues.put(COLUMN_FILE_NAME, downloadInfo.getFileName());
                        contentValues.put(COLUMN_GROUP_NAME, downloadInfo.getGroupName());
                        contentValues.put(COLUMN_GROUP_ID, downloadInfo.getGroupId());
                        // A null status is stored as "", which stringToStatus later reads back as
                        // DOWNLOAD_ING.
                        contentValues.put(COLUMN_DOWNLOAD_STATUS, statusToString(downloadInfo.getDownloadStatus()));
                        contentValues.put(COLUMN_GAME_STATUS, downloadInfo.getGameStatus());
                        contentValues.put(COLUMN_START_TIME, downloadInfo.getStartTime());
                        contentValues.put(COLUMN_GAME_TYPE, downloadInfo.getGameType());
                        contentValues.put(COLUMN_IS_UPDATE, downloadInfo.getIsUpdate());
                        contentValues.put(COLUMN_VERSION_CODE, downloadInfo.getVersion_code());
                        contentValues.put(COLUMN_VERSION_NAME, downloadInfo.getVersion_name());
                        contentValues.put(COLUMN_ZIP_FILE_PATH, downloadInfo.getZipFilePath());
                        // SQLiteDatabase.insert reports a failed insert by returning -1 rather
                        // than throwing, and that result is not checked, so such a failure is not
                        // logged by the catch below.
                        db.insert(TABLE_NAME, null, contentValues);
                    } catch (Exception e) {
                        LogUtils.logError(TAG, "addGame failed:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 根据gameid获取游戏
         */
        public synchronized static DownloadInfo getGame(Context context, String gameId) {
            // Answers only from gameCache, never from the table, and gives null for an id that was
            // never cached or has been deleted.
            return gameCache.get(gameId);
        }

        /**
         * 根据gameid获取游戏
         */
        public synchronized static DownloadInfo getGameById(Context context, String gameId) {
            // Unlike getGame, this reads the table, so it can return the update game and rows with
            // game status 12. Each call builds a new DownloadInfo, separate from the cached one.
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            String selectQuery = "select * from " + TABLE_NAME + " where " + COLUMN_GAME_ID + "=?";
            // The id is bound as a parameter. String.valueOf turns a null id into the text "null",
            // which is then searched for as a literal.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(gameId)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                // Only the first matching row is mapped if several rows share the id.
                cursor.moveToNext();
                DownloadInfo downloadInfo = cursorToGame(cursor);
                cursor.close();
                return downloadInfo;
            } else {
                cursor.close();
                LogUtils.logVerbose(TAG, "there is no such packageName at db:" + gameId);
                return null;
            }
        }

        /**
         * 根据包名获取游戏
         */
        public synchronized static DownloadInfo getGameByPackage(Context context, String packageName) {
            // refreshGameStatus depends on this lookup. When several rows share a package name,
            // only the first one returned is used.
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            String selectQuery = "select * from " + TABLE_NAME + " where " + COLUMN_PACKAGE_NAME + "=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(packageName)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                DownloadInfo downloadInfo = cursorToGame(cursor);
                cursor.close();
                return downloadInfo;
            } else {
                cursor.close();
                LogUtils.logVerbose(TAG, "there is no such packageName at db:" + packageName);
                return null;
            }
        }

        /**
         * Same cache rule as insert, and the row is likewise written later on rowWriter, after the
         * writes called before it. If no row has this game id, nothing changes and no row is
         * inserted. is_update, game type, version code and version name are not written here.
         */
        public synchronized static void update(final Context context, final DownloadInfo downloadInfo) {
            if (!downloadInfo.getGameId().equals("" + UpdateDialog.updateGameId)) {
                if (!gameCache.containsKey(downloadInfo.getGameId())) {
                    gameCache.put(downloadInfo.getGameId(), downloadInfo);
                } else {
                    gameCache.remove(downloadInfo.getGameId());
                    gameCache.put(downloadInfo.getGameId(), downloadInfo);
                }
            }
            rowWriter.execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        SQLiteDatabase mDB = GameDbHelper.getInstance(context).getDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COLUMN_URL, downloadInfo.getUrl());
                        contentValues.put(COLUMN_GAME_NAME, downloadInfo.getGameName());
                        // Writing the content here is what replaces the empty string that insert
                        // stores.
                        contentValues.put(COLUMN_GAME_CONTENT, downloadInfo.getGameContent());
                        contentValues.put(COLUMN_GAME_TAGS, downloadInfo.getGameTags());
                        contentValues.put(COLUMN_GAME_ICON, downloadInfo.getGameIconUrl());
                        contentValues.put(COLUMN_PACKAGE_NAME, downloadInfo.getGamePackagename());
                        contentValues.put(COLUMN_TOTAL_SIZE, downloadInfo.getTotalSize());
                        contentValues.put(COLUMN_FILE_PATH, downloadInfo.getFilePath());
                        contentValues.put(COLUMN_FILE_NAME, downloadInfo.getFileName());
                        contentValues.put(COLUMN_GROUP_NAME, downloadInfo.getGroupName());
                        contentValues.put(COLUMN_GROUP_ID, downloadInfo.getGroupId());
                        contentValues.put(COLUMN_GAME_STATUS, downloadInfo.getGameStatus());
                        contentValues.put(COLUMN_START_TIME, downloadInfo.getStartTime());
                        // event_start is written only by this method, so a row keeps its column
                        // default until the first update.
                        contentValues.put(COLUMN_EVENT_START, downloadInfo.getEvent_start());
                        contentValues.put(COLUMN_ZIP_FILE_PATH, downloadInfo.getZipFilePath());
                        contentValues.put(COLUMN_DOWNLOAD_STATUS, GameDao.statusToString(downloadInfo.getDownloadStatus()));
                        // Every row with this game id is changed, not just one.
                        mDB.update(TABLE_NAME, contentValues, COLUMN_GAME_ID + "=?", new String[]{String.valueOf(downloadInfo.getGameId())});
                    } catch (Exception e) {
                        LogUtil.debugTagged("updateGame: e-->" + e.getMessage());
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * Copies server game details onto the row at once on the calling thread, without
         * rowWriter, and leaves gameCache alone, so getGame keeps the old name and icon. An update
         * already queued on rowWriter later writes the cached object's name, content, tags, icon,
         * package and group over these values. Game type is written only here and by insert. With
         * no matching row, nothing changes.
         */
        public synchronized static void updateGameInfo(Context context, GameV2 gameV2) {
            try {
                SQLiteDatabase mDB = GameDbHelper.getInstance(context).getDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_GAME_NAME, gameV2.getGame_name());
                contentValues.put(COLUMN_GAME_CONTENT, gameV2.getGame_desc());
                contentValues.put(COLUMN_GAME_TAGS, gameV2.getTags());
                contentValues.put(COLUMN_GAME_ICON, gameV2.getIcon());
                contentValues.put(COLUMN_PACKAGE_NAME, gameV2.getPackage_name());
                contentValues.put(COLUMN_GROUP_NAME, gameV2.getGroup_name());
                contentValues.put(COLUMN_GROUP_ID, gameV2.getGroup_id());
                contentValues.put(COLUMN_GAME_TYPE, gameV2.getGame_type());
                mDB.update(TABLE_NAME, contentValues, COLUMN_GAME_ID + "=?", new String[]{String.valueOf(gameV2.getGame_id())});
            } catch (Exception e) {
                LogUtil.debugTagged("updateGame: e-->" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * 删除游戏
         *
         * @param downloadInfo 游戏
         */
        public synchronized static void delete(Context context, DownloadInfo downloadInfo, boolean isReset) {
            // Unlike in insert and update, the cache entry and the row are removed
            // synchronously. getFilePath must not be null, since new File(null) throws
            // NullPointerException. The zip path is optional and is skipped when empty. Failed
            // file deletes are not reported.
            gameCache.remove(downloadInfo.getGameId());
            // Wait for row writes already queued on rowWriter, so they cannot run after the delete.
            try {
                // rowWriter runs tasks one at a time in order, so waiting on this empty task
                // returns only after every task submitted before it has finished. Queued tasks do
                // not take the GameDao lock, so holding it here does not block them.
                rowWriter.submit(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).get();
            } catch (Exception e) {
                // If the wait is interrupted or fails, the error is only printed and the row and
                // files are deleted anyway.
                e.printStackTrace();
            }
            SQLiteDatabase mDB = GameDbHelper.getInstance(context).getDatabase();
            // The game id is bound as a parameter, and every row with that id is removed.
            mDB.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_GAME_ID + "=?", new Object[]{String.valueOf(downloadInfo.getGameId())});
            File file = new File(downloadInfo.getFilePath());
            if (file.exists()) {
                file.delete();
            }
            if (!TextUtils.isEmpty(downloadInfo.getZipFilePath())) {
                file = new File(downloadInfo.getZipFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }

            // With isReset, the caller's object is reset in memory and listeners are told, but
            // nothing is written back to the table. statusToString has no case for DOWNLOAD_CANCEL
            // and would store it as "".
            if (isReset) {
                downloadInfo.setGameStatus(10);
                downloadInfo.setDownloadStatus(DownloadStatus.DOWNLOAD_CANCEL);
                downloadInfo.setCurrentSize(0);
                DownloadManager2.getInstance().notifyTaskChanged(downloadInfo);
            }

        }

        /**
         * 转换成DownloadInfo
         */
        private static DownloadInfo cursorToGame(Cursor cursor) {
            // Rows come from "select *" queries, so every column is expected. Only content and
            // tags are checked for presence, and the other columns are read without that check.
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
            downloadInfo.setGameId(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ID)));
            // getColumnIndex returns -1 when a column is absent, and then the field is left at the
            // DownloadInfo default.
            if (cursor.getColumnIndex(COLUMN_GAME_CONTENT) != -1) {
                downloadInfo.setGameContent(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_CONTENT)));
            }
            if (cursor.getColumnIndex(COLUMN_GAME_TAGS) != -1) {
                downloadInfo.setGameTags(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_TAGS)));
            }
            downloadInfo.setGameName(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_NAME)));
            downloadInfo.setGameIconUrl(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ICON)));
            downloadInfo.setGamePackagename(cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME)));
            downloadInfo.setTotalSize(cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_SIZE)));
            downloadInfo.setFilePath(cursor.getString(cursor.getColumnIndex(COLUMN_FILE_PATH)));
            downloadInfo.setFileName(cursor.getString(cursor.getColumnIndex(COLUMN_FILE_NAME)));
            downloadInfo.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_NAME)));
            downloadInfo.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_ID)));
            downloadInfo.setGameStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_GAME_STATUS)));
            downloadInfo.setEvent_start(cursor.getInt(cursor.getColumnIndex(COLUMN_EVENT_START)));
            downloadInfo.setStartTime(cursor.getInt(cursor.getColumnIndex(COLUMN_START_TIME)));
            downloadInfo.setGameType(cursor.getInt(cursor.getColumnIndex(COLUMN_GAME_TYPE)));
            downloadInfo.setIsUpdate(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_UPDATE)));
            downloadInfo.setVersion_code(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_CODE)));
            downloadInfo.setVersion_name(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME)));
            downloadInfo.setZipFilePath(cursor.getString(cursor.getColumnIndex(COLUMN_ZIP_FILE_PATH)));
            LogUtil.debugWithTag(TAG, downloadInfo.getStartTime() + "");


            // The current size is not stored. It is computed from the file at filePath each time a
            // row is read, so it follows a partial download on disk.
            downloadInfo.setCurrentSize(FileUtils.getFileSize(downloadInfo.getFilePath()));
            // The stored string is turned back into an enum. An unknown or empty value becomes
            // DOWNLOAD_ING.
            downloadInfo.setDownloadStatus(stringToStatus(cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS))));
            return downloadInfo;
        }

        /**
         * 将状态转成字符串
         *
         * @param status
         * @return
         */
        private static String statusToString(DownloadStatus status) {
            // DOWNLOAD_START and DOWNLOAD_ING both map to "ing", so a stored DOWNLOAD_START reads
            // back as DOWNLOAD_ING. A status with no case here, such as DOWNLOAD_CANCEL, gives "",
            // the same as null.
            if (status == null) {
                return "";
            }
            String status_str = "";
            switch (status) {
                case DOWNLOAD_START:
                case DOWNLOAD_ING:
                    status_str = "ing";
                    break;
                case DOWNLOAD_COMPLETE:
                    status_str = "complete";
                    break;
                case DOWNLOAD_PUSE:
                    status_str = "pause";
                    break;
                case DOWNLOAD_FAILED:
                    status_str = "failed";
                    break;
                case DOWNLOAD_BEFORE:
                    status_str = "before";
                    break;
                case UNZIP_START:
                    status_str = "unzip_start";
                    break;
                case UNZIP_FAILED:
                    status_str = "unzip_failed";
                    break;
                case UNZIP_COMPLETE:
                    status_str = "unzip_complete";
                    break;
            }
            return status_str;
        }

        /**
         * 将字符串的状态转为status对象
         *
         * @param status_str
         * @return
         */
        private static DownloadStatus stringToStatus(String status_str) {
            // status_str must not be null, since equals is called on it. Any text not listed
            // below, the "" stored for a null status included, falls back to DOWNLOAD_ING.
            if (status_str.equals("ing")) {
                return DownloadStatus.DOWNLOAD_ING;
            } else if (status_str.equals("complete")) {
                return DownloadStatus.DOWNLOAD_COMPLETE;
            } else if (status_str.equals("pause")) {
                return DownloadStatus.DOWNLOAD_PUSE;
            } else if (status_str.equals("failed")) {
                return DownloadStatus.DOWNLOAD_FAILED;
            } else if (status_str.equals("before")) {
                return DownloadStatus.DOWNLOAD_BEFORE;
            } else if (status_str.equals("unzip_start")) {
                return DownloadStatus.UNZIP_START;
            } else if (status_str.equals("unzip_failed")) {
                return DownloadStatus.UNZIP_FAILED;
            } else if (status_str.equals("unzip_complete")) {
                return DownloadStatus.UNZIP_COMPLETE;
            } else {
                return DownloadStatus.DOWNLOAD_ING;
            }
        }

        /**
         * Brings a stored download in line with the package file on disk, found by package name.
         * Only an exact length match counts as complete. With totalSize 1048576, a 1048575-byte
         * file is reset to DOWNLOAD_BEFORE with game status 10. update writes the row later,
         * so listeners are notified before the table changes. This method is not synchronized;
         * each call it makes takes the lock on its own.
         */
        public static void refreshGameStatus(Context context, String packageName) {
            // The lookup reads the table, not gameCache, so a game whose insert is still queued on
            // rowWriter is reported as having no download record.
            DownloadInfo downloadInfo = LocalDatabases.GameDao.getGameByPackage(context, packageName);
            if (downloadInfo == null) {
                LogUtil.debugTagged("updateGameStatus:" + packageName + " 不存在下载记录");
                return;
            }
            // getFilePath must not be null here, since new File(null) throws NullPointerException.
            File downloadFile = new File(downloadInfo.getFilePath());
            if (!downloadFile.exists()) {
                //安装包不存在
                downloadInfo.setDownloadStatus(DownloadStatus.DOWNLOAD_BEFORE);
                downloadInfo.setGameStatus(10);
                LocalDatabases.GameDao.update(context, downloadInfo);
                DownloadManager2.getInstance().notifyTaskChanged(downloadInfo);
            } else {
                // A missing file is handled above, so this compares a real file's length with the
                // stored total size.
                if (downloadFile.length() == downloadInfo.getTotalSize()) {
                    //状态为下载完毕
                    downloadInfo.setDownloadStatus(DownloadStatus.DOWNLOAD_COMPLETE);
                    // A complete package gets game status 11, and an incomplete or missing one
                    // gets 10.
                    downloadInfo.setGameStatus(11);
                    LocalDatabases.GameDao.update(context, downloadInfo);
                    DownloadManager2.getInstance().notifyTaskChanged(downloadInfo);
                } else {
                    //安装包不完整
                    downloadInfo.setDownloadStatus(DownloadStatus.DOWNLOAD_BEFORE);
                    downloadInfo.setGameStatus(10);
                    LocalDatabases.GameDao.update(context, downloadInfo);
                    DownloadManager2.getInstance().notifyTaskChanged(downloadInfo);
                }
            }
        }
    }

    public static class PostsDraftDao {

        /**
         * Drafts are keyed by the id column, which insertDraft never writes, so the database
         * supplies it.
         */
        public static final String TABLE_NAME = "posts_draft";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_FORUM_ID = "forum_id";
        public static final String COLUMN_POST_ID = "post_id";
        public static final String COLUMN_GAME_ID = "game_id";
        public static final String COLUMN_FORUM_NAME = "forum_name";
        public static final String COLUMN_POST_TYPE = "post_type";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_CONTENT = "content";
        public static final String COLUMN_UPDATE_TIME = "update_time";

        /**
         * The tag is built from the PostsDraft bean class rather than from this DAO.
         */
        private static final String TAG = PostsDraft.class.toString();

        /**
         * Returns the new row id, or -1 when the insert fails or throws.
         */
        public synchronized static long insertDraft(Context context, PostsDraft postsDraft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_FORUM_ID, postsDraft.getForum_id());
                contentValues.put(COLUMN_GAME_ID, postsDraft.getGame_id());
                contentValues.put(COLUMN_FORUM_NAME, postsDraft.getForum_name());
                contentValues.put(COLUMN_POST_ID, postsDraft.getPost_id());
                contentValues.put(COLUMN_POST_TYPE, postsDraft.getPost_type());
                contentValues.put(COLUMN_TITLE, postsDraft.getTitle());
                contentValues.put(COLUMN_CONTENT, postsDraft.getContent());
                // The update time is stored in whole seconds, so 1234567 ms becomes 1234.
                contentValues.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);
                return db.insert(TABLE_NAME, null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(TAG, "addGE " + e.getMessage());
                return -1;
            }
        }

        /**
         * Returns the number of updated rows when a draft with this id exists, otherwise the row
         * id from insertDraft, and -1 on failure. A draft id 7 that exists gives 1, and an id with
         * no row gives the new row id.
         */
        public synchronized static long saveDraft(Context context, PostsDraft draft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_FORUM_ID, draft.getForum_id());
                contentValues.put(COLUMN_GAME_ID, draft.getGame_id());
                contentValues.put(COLUMN_POST_ID, draft.getPost_id());
                contentValues.put(COLUMN_FORUM_NAME, draft.getForum_name());
                contentValues.put(COLUMN_POST_TYPE, draft.getPost_type());
                contentValues.put(COLUMN_TITLE, draft.getTitle());
                contentValues.put(COLUMN_CONTENT, draft.getContent());
                contentValues.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);
                // Every column but id is rewritten, and the update time is reset to now.
                int row = db.update(TABLE_NAME, contentValues, COLUMN_ID + "=?", new String[]{String.valueOf(draft.getId())});
                if (row > 0) {
                    return row;
                } else {

                    // The new row id is returned but not written back into draft, so saving the
                    // same object again without setting its id inserts another row. The nested
                    // call takes the lock this thread already holds, which Java allows.
                    return insertDraft(context, draft);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        public synchronized static void deleteDraft(Context context, PostsDraft postsDraft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
                // The id is placed in a quoted literal. A missing id deletes nothing, and errors
                // are only printed.
                db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_ID + "=" + "'" + postsDraft.getId() + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public synchronized static ArrayList<PostsDraft> getAllDrafts(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            // Drafts are ordered by update time, newest first. With none, null is returned, not an
            // empty list.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + COLUMN_UPDATE_TIME + " desc", null);
            if (cursor.getCount() > 0) {
                ArrayList<PostsDraft> draftArrayList = new ArrayList<PostsDraft>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    draftArrayList.add(cursorToDraft(cursor));
                }
                cursor.close();
                return draftArrayList;
            }
            cursor.close();
            return null;

        }

        private static PostsDraft cursorToDraft(Cursor cursor) {
            PostsDraft postsDraft = new PostsDraft();
            postsDraft.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            postsDraft.setForum_id(cursor.getString(cursor.getColumnIndex(COLUMN_FORUM_ID)));
            postsDraft.setGame_id(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ID)));
            postsDraft.setPost_id(cursor.getString(cursor.getColumnIndex(COLUMN_POST_ID)));
            postsDraft.setForum_name(cursor.getString(cursor.getColumnIndex(COLUMN_FORUM_NAME)));
            postsDraft.setPost_type(cursor.getString(cursor.getColumnIndex(COLUMN_POST_TYPE)));
            postsDraft.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            postsDraft.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            postsDraft.setUpdate_time(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
            return postsDraft;
        }

    }

    public static class GEDraftDao {

        public static final String TABLE_NAME = "ge_draft";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_GAME_ID = "game_id";
        public static final String COLUMN_GAME_NAME = "game_name";
        public static final String COLUMN_GAME_ICON = "game_icon";
        public static final String COLUMN_GAME_TAGS = "game_tags";
        public static final String COLUMN_COMMENT_ID = "comment_id";
        public static final String COLUMN_SCORE = "score";
        public static final String COLUMN_CONTENT = "content";
        public static final String COLUMN_UPDATE_TIME = "update_time";

        private static final String TAG = GEDraftDao.class.toString();

        /**
         * The game's name, icon and tags are stored with the draft as a copy, so the draft can be
         * shown without loading the game again. Returns the new row id or -1.
         */
        public synchronized static long insertDraft(Context context, GEDraft geDraft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_GAME_ID, geDraft.getGame_id());
                contentValues.put(COLUMN_GAME_NAME, geDraft.getGame_name());
                contentValues.put(COLUMN_GAME_ICON, geDraft.getGame_icon());
                contentValues.put(COLUMN_GAME_TAGS, geDraft.getGame_tags());
                contentValues.put(COLUMN_COMMENT_ID, geDraft.getComment_id());
                contentValues.put(COLUMN_CONTENT, geDraft.getContent());
                contentValues.put(COLUMN_SCORE, geDraft.getScore());
                contentValues.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);
                return db.insert(TABLE_NAME, null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(TAG, "addGE " + e.getMessage());
                return -1;
            }
        }


        /**
         * Only content, score and update time change. Name, icon, tags and comment id keep their
         * inserted values.
         */
        public synchronized static int updateDraft(Context context, GEDraft geDraft) {
            try {

                SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(COLUMN_CONTENT, geDraft.getContent());
                contentValues.put(COLUMN_SCORE, geDraft.getScore());
                contentValues.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);
                // A row matches on its own id or on the game id, so every draft of that game is
                // updated. A draft with id 3 and game "g1" updates row 3 and all rows with game_id
                // "g1". A null game id is rejected as a bind argument, and the method then returns
                // -1.
                return db.update(TABLE_NAME, contentValues, COLUMN_ID + "=? OR " + COLUMN_GAME_ID + "=?", new String[]{String.valueOf(geDraft.getId()), geDraft.getGame_id()});
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        public synchronized static void deleteDraft(Context context, GEDraft geDraft) {
            try {

                SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
                // The id is placed in a quoted literal. A missing id deletes nothing, and errors
                // are only printed.
                db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_ID + "=" + "'" + geDraft.getId() + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Ordered by update time, newest first. null when the table is empty.
         */
        public synchronized static ArrayList<GEDraft> getAllDrafts(Context context) {

            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + COLUMN_UPDATE_TIME + " desc", null);
            if (cursor.getCount() > 0) {
                ArrayList<GEDraft> draftArrayList = new ArrayList<GEDraft>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    draftArrayList.add(cursorToDraft(cursor));
                }
                cursor.close();
                return draftArrayList;
            }
            cursor.close();
            return null;

        }

        public synchronized static GEDraft getDraftByGameId(Context context, String gameId) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            // When several drafts share a game id, the newest by update time wins, because of the
            // ordering and limit 1. null when none exists.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_GAME_ID + "=? ORDER BY " + COLUMN_UPDATE_TIME + " desc limit 1", new String[]{String.valueOf(gameId)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                GEDraft geDraft = cursorToDraft(cursor);
                cursor.close();
                return geDraft;
            }
            cursor.close();
            return null;

        }

        public synchronized static GEDraft getDraftByCommentId(Context context, String commentId) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            // Chooses the newest matching draft in the same way, using the comment id. null when
            // none exists.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_COMMENT_ID + "=? ORDER BY " + COLUMN_UPDATE_TIME + " desc limit 1", new String[]{String.valueOf(commentId)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                GEDraft geDraft = cursorToDraft(cursor);
                cursor.close();
                return geDraft;
            }
            cursor.close();
            return null;
        }


        private static GEDraft cursorToDraft(Cursor cursor) {
            GEDraft geDraft = new GEDraft();
            geDraft.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            geDraft.setGame_id(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ID)));
            geDraft.setGame_name(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_NAME)));
            geDraft.setGame_icon(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ICON)));
            geDraft.setGame_tags(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_TAGS)));
            geDraft.setComment_id(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_ID)));
            geDraft.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            geDraft.setScore(cursor.getInt(cursor.getColumnIndex(COLUMN_SCORE)));
            // update_time is held in seconds, so it fits in the int that getInt returns.
            geDraft.setUpdate_time(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
            return geDraft;
        }

    }


    public static class SearchHistoryDao {
        public static final String TABLE_NAME = "searchHistory";
        public static final String COLUMN_ID = "searchId";
        public static final String COLUMN_CONTEXT = "context";
        public static final String COLUMN_TIME = "time";
        private static final String TAG = SearchHistoryDao.class.toString();
        /**
         * getHistory returns at most this many records, the newest first.
         */
        private static final int MAX_SHOW_COUNT = 5;
        /**
         * addSearch starts removing the oldest entry once the table holds this many rows.
         */
        private static final int MAX_RECORD_COUNT=10;

        /**
         * Only id and content are set on each record, and time stays 0. An empty table gives null,
         * not an empty list.
         */
        public static List<SearchRecord> getHistory(Context context) {

            SQLiteDatabase db = GameDbHelper.getInstance(context).getDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME +  " order by " + COLUMN_TIME + " desc", null);
            if (cursor.getCount() > 0) {
                LogUtils.logVerbose(TAG, "search list size:" + cursor.getCount());
                List<SearchRecord> searchRecordList = new ArrayList<SearchRecord>();
                cursor.moveToPosition(-1);
                int i = 0;
                while (cursor.moveToNext()) {
                    SearchRecord searchRecord=new SearchRecord();
                    searchRecord.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    searchRecord.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTEXT)));
                    // With 8 rows, the five newest are added, and the sixth pass reaches the
                    // break.
                    if (i<MAX_SHOW_COUNT){
                        searchRecordList.add(searchRecord);
                        i++;
                        continue;
                    }else {
                        break;
                    }

                }
                cursor.close();
                return searchRecordList;
            } else {

                cursor.close();
                LogUtils.logVerbose(TAG, "search list is is empty...");
                return null;
            }
        }

        public static void addSearch(Context context,String key){
            SQLiteDatabase mDB=GameDbHelper.getInstance(context).getDatabase();
            // Ascending time order puts the oldest entry first, and that one is removed when the
            // table is full.
            Cursor cursor=mDB.rawQuery("select * from " + TABLE_NAME +  " order by " + COLUMN_TIME + " asc", null);
            // Each call removes at most one row, so a table at 10 rows goes to 9 and then back to
            // 10 after the insert. A table already above 10 stays at the same size.
            if (cursor.getCount()>=MAX_RECORD_COUNT){

                cursor.moveToPosition(-1);
                cursor.moveToNext();
                SearchRecord searchRecord=new SearchRecord();
                searchRecord.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                searchRecord.setTime(System.currentTimeMillis());
                // deleteSearch uses only the id, so the time set just above has no effect on what
                // is deleted.
                deleteSearch(context, searchRecord);
            }
            cursor.close();
            ContentValues contentValues = new ContentValues();
            // Only the text is written. The time column is not set here, and updateSearch is what
            // stamps it. The same key is not checked for, so repeated searches can be stored
            // twice.
            contentValues.put(COLUMN_CONTEXT, key);

            mDB.insert(TABLE_NAME, null, contentValues);
        }

        public static void updateSearch(Context context, SearchRecord searchRecord) {

            SQLiteDatabase mDB = GameDbHelper.getInstance(context).getDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_CONTEXT, searchRecord.getContent());
            // Stamps the current time in milliseconds, which moves this entry to the top of
            // getHistory and makes it the last one addSearch removes.
            contentValues.put(COLUMN_TIME, System.currentTimeMillis());
            mDB.update(TABLE_NAME, contentValues, COLUMN_ID + "=?", new String[]{String.valueOf(searchRecord.getId())});
        }

        public static void deleteSearch(Context context, SearchRecord searchRecord) {

            SQLiteDatabase mDB = GameDbHelper.getInstance(context).getDatabase();
            // The integer id is placed straight into the SQL. A missing id deletes nothing.
            mDB.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_ID + "=" + searchRecord.getId());
        }

        public static void clear(Context context) {
            SQLiteDatabase mDB = GameDbHelper.getInstance(context).getWritableDatabase();
            // Removes every search entry at once, ignoring the ten-entry cap.
            mDB.execSQL("delete from " + TABLE_NAME);
        }

    }

    /**
     * Holds one search entry. getHistory fills only id and content, and time is set only inside
     * addSearch before a delete.
     */
    public static class SearchRecord {
        private String content;
        private long time;
        private int id;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
