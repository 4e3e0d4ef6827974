/*
 * Backs the push table with one SQLite file reached through DatabaseHelper. query, delete and
 * update share one rule: a URI with at least one path segment is taken as a single row, its last
 * segment becomes the id, and the caller's selection is replaced. Otherwise the caller's selection
 * applies. Each successful insert and every update or delete tells observers of CONTENT_URI, and
 * each query cursor watches the URI it was asked for.
 */
package com.shop.Attendto.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The pushes received, kept in SQLite: CONTENT_URI for all of them (newest first unless asked
 * otherwise), CONTENT_URI/id for one.
 */
public class SPPushMessageTableProvider extends ContentProvider {

    /**
     * Taken from SPPushMessageTable, so the provider and its callers share one URI and one id
     * column name.
     */
    public static final Uri CONTENT_URI = SPPushMessageTable.PushMessageColumn.CONTENT_URI;
    public static final String _ID = SPPushMessageTable.PushMessageColumn._ID;
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /** When the push arrived, in epoch milliseconds. */
    public static final String TIME = "time";

    /**
     * Table name, also used as the last part of the MIME types from getType.
     */
    private static final String TABLE = "push_message";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Building the helper does not open the database; the file is opened, and created if
        // needed, on the first read or write.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isOne(uri)) {
            selection = _ID + "=?";
            // The id from the URI's last segment is passed as a bound argument, and the caller's
            // selection and arguments are dropped.
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
                null, null, sortOrder == null ? TIME + " DESC" : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // A single-row URI gives vnd.android.cursor.item/vnd.com.shop.Attendto.push_message; any
        // other URI gives the dir form.
        return (isOne(uri) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + "vnd.com.shop.Attendto." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri argument plays no part: the row goes into the one table, and its new id is
        // appended to CONTENT_URI.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLite's insert returns -1 on failure; null then tells the caller that no row was made,
        // and no change is announced.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isOne(uri)) {
            selection = _ID + "=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Observers are told even when no row matched and count is 0.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isOne(uri)) {
            selection = _ID + "=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    /** CONTENT_URI/id names one push; CONTENT_URI all of them. */
    private static boolean isOne(Uri uri) {
        return !uri.getPathSegments().isEmpty();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 1 of push_message.db; a higher number would make SQLite call onUpgrade on
            // existing files.
            super(context, "push_message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT stops ids of deleted rows from being given out again, so an old
            // CONTENT_URI/id never names a newer push.
            db.execSQL("CREATE TABLE " + TABLE + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TITLE + " TEXT, " + CONTENT + " TEXT, " + TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
