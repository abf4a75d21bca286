package com.jalravex.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The download database: a new install gets every table, an old one gains the later columns and keeps its rows. */
@RunWith(RobolectricTestRunner.class)
public class GameDbHelperTest {

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void newInstallHasTablesAndUpgradeAddsColumns() {
        GameDbHelper helper = GameDbHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getDatabase();
        for (String table : new String[]{"games", "searchHistory", "ge_draft", "posts_draft"}) {
            assertTrue(table, !columns(db, table).isEmpty());
        }

        // a database from before the draft tables and the later games columns (a separate one:
        // the app's own database stays as the app keeps it)
        db = SQLiteDatabase.create(null);
        db.execSQL("create table games(url text, gameid text, gameName text)");
        ContentValues row = new ContentValues();
        row.put("gameid", "42");
        row.put("gameName", "old game");
        db.insert("games", null, row);

        helper.onUpgrade(db, 1, 15);

        Set<String> games = columns(db, "games");
        assertTrue(games.containsAll(java.util.Arrays.asList("gameContent", "group_id", "event_start", "zipFilePath")));
        assertTrue(columns(db, "ge_draft").contains("score"));
        assertTrue(columns(db, "posts_draft").contains("forum_id"));
        try (Cursor c = db.rawQuery("select gameName, is_update from games where gameid = ?", new String[]{"42"})) {
            assertTrue(c.moveToFirst());
            assertEquals("old game", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
    }
}
