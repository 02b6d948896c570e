// Stand-in for the device calendar, which a Robolectric host lacks: a ContentProvider for "com.android.calendar" keeping
// calendars, events and reminders (the CalendarContract URIs, each also with /<id>) in an in-memory SQLite database; deleting
// an event deletes its reminders. The start and the tests register it with
// Robolectric.setupContentProvider(CalendarStubProvider.class, "com.android.calendar"); it is not in the manifest.
package com.quasanex.stub.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class CalendarStubProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT, account_type TEXT,"
                + " calendar_displayName TEXT, visible INTEGER, sync_events INTEGER, calendar_access_level INTEGER, calendar_timezone TEXT,"
                + " ownerAccount TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, description TEXT,"
                + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, hasAlarm INTEGER, rrule TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)");
        return true;
    }

    /** {table, selection narrowed to the URI's id when it has one}. */
    private static String[] target(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty() || !path.get(0).matches("calendars|events|reminders")) throw new IllegalArgumentException("Unknown URI " + uri);
        if (path.size() < 2) return new String[] {path.get(0), selection};
        String byId = "_id = " + Long.parseLong(path.get(1));
        return new String[] {path.get(0), TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")"};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] t = target(uri, selection);
        return db.query(t[0], projection, t[1], args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(target(uri, null)[0], null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] t = target(uri, selection);
        return db.update(t[0], values, t[1], args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] t = target(uri, selection);
        if (t[0].equals("events")) db.delete("reminders", "event_id IN (SELECT _id FROM events" + (TextUtils.isEmpty(t[1]) ? "" : " WHERE " + t[1]) + ")", args);
        return db.delete(t[0], t[1], args);
    }
}
