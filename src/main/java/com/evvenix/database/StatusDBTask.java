/*
 * Keeps one row per opened topic in a one-column table whose primary key is the topic id. Each
 * call opens its own helper and database and closes them when done, so no connection stays open
 * between calls. addTopicStatus is idempotent. getTopicStatusMap returns only the ids that have a
 * row.
 */
package com.evvenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read marks of topics: the ids of the topics the user has opened, in a SQLite table.
 */
public class StatusDBTask {
    private static final String TABLE = "topic_status";

    /** The ids of the list that are marked read, each mapped to true; unread ids are absent. */
    public static Map<String, Boolean> getTopicStatusMap(Context context, List<String> ids) {
        Map<String, Boolean> map = new HashMap<>();
        // Returns early because "IN ()" would not be valid SQL.
        if (ids.isEmpty()) {
            return map;
        }
        // One placeholder per id. Three ids give "?,?,?", and the ids are bound as arguments
        // rather than pasted into the SQL.
        String marks = TextUtils.join(",", Collections.nCopies(ids.size(), "?"));
        // try-with-resources closes the cursor and then the database, even when the query throws.
        try (SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
             Cursor cursor = db.query(TABLE, new String[]{"topic_id"},
                     "topic_id IN (" + marks + ")", ids.toArray(new String[0]), null, null, null)) {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), true);
            }
        }
        return map;
    }

    public static void addTopicStatus(Context context, String topicId) {
        ContentValues values = new ContentValues();
        values.put("topic_id", topicId);
        try (SQLiteDatabase db = new DBHelper(context).getWritableDatabase()) {
            // The primary key turns a second insert of the same id into a no-op.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // Version 1. Changing the schema means raising this number and filling in onUpgrade.
            super(context, "topic_status.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (topic_id TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
