// A stand-in for the device calendar, which a Robolectric host does not have: a ContentProvider for
// the authority "com.android.calendar" that keeps calendars, events and reminders in an in-memory
// SQLite database and answers the CalendarContract URIs the app uses (…/calendars, …/events,
// …/reminders, each also with /<id>). Insert, query, update and delete take selections with
// arguments. Deleting events also deletes their reminders. Registered by the launcher and the tests
// with Robolectric.setupContentProvider(CalendarStubProvider.class, "com.android.calendar"); it is
// not in the manifest.
package com.quasanex.stub.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CalendarStubProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";

    private static final int CALENDARS = 1;
    private static final int CALENDAR_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENT_ID = 4;
    private static final int REMINDERS = 5;
    private static final int REMINDER_ID = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(AUTHORITY, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(AUTHORITY, "events", EVENTS);
        MATCHER.addURI(AUTHORITY, "events/#", EVENT_ID);
        MATCHER.addURI(AUTHORITY, "reminders", REMINDERS);
        MATCHER.addURI(AUTHORITY, "reminders/#", REMINDER_ID);
    }

    /** Column names taken from callers must look like identifiers. */
    private static final Pattern COLUMN_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database that lives as long as this provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " account_name TEXT, account_type TEXT, calendar_displayName TEXT,"
                        + " calendar_color INTEGER, calendar_access_level INTEGER, visible INTEGER DEFAULT 1,"
                        + " sync_events INTEGER DEFAULT 1, calendar_timezone TEXT, ownerAccount TEXT,"
                        + " canOrganizerRespond INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                        + " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
                        + " eventTimezone TEXT, hasAlarm INTEGER DEFAULT 0, rrule TEXT, allDay INTEGER DEFAULT 0,"
                        + " deleted INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                        + " minutes INTEGER, method INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(int match) {
        switch (match) {
            case CALENDARS:
            case CALENDAR_ID:
                return "calendars";
            case EVENTS:
            case EVENT_ID:
                return "events";
            case REMINDERS:
            case REMINDER_ID:
                return "reminders";
            default:
                return null;
        }
    }

    private static boolean hasId(int match) {
        return match == CALENDAR_ID || match == EVENT_ID || match == REMINDER_ID;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The selection narrowed to the id in the URI, when there is one. */
    private static String selection(Uri uri, int match, String selection) {
        if (!hasId(match)) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    /** Adds any column the caller names that the table lacks, so a write of a further field works. */
    private void ensureColumns(SQLiteDatabase db, String table, Iterable<String> columns) {
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (String column : columns) {
            if (!COLUMN_NAME.matcher(column).matches()) {
                throw new IllegalArgumentException("Bad column name " + column);
            }
            if (!existing.contains(column.toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
                existing.add(column.toLowerCase());
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        String table = table(match);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (projection != null) {
            List<String> names = new ArrayList<>();
            for (String p : projection) {
                if (COLUMN_NAME.matcher(p).matches()) {
                    names.add(p);
                }
            }
            ensureColumns(db, table, names);
        }
        Cursor cursor = db.query(table, projection, selection(uri, match, selection), selectionArgs,
                null, null, sortOrder);
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        String kind = hasId(match) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + table(match);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (hasId(match)) {
            throw new IllegalArgumentException("Insert needs a table URI: " + uri);
        }
        String table = table(match);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = values == null ? new ContentValues() : values;
        ensureColumns(db, table, row.keySet());
        long id = db.insert(table, null, row);
        if (id < 0) {
            return null;
        }
        Uri base = uri.buildUpon().clearQuery().build();
        notifyChange(base);
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        String table = table(match);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (values == null || values.size() == 0) {
            return 0;
        }
        ensureColumns(db, table, values.keySet());
        int rows = db.update(table, values, selection(uri, match, selection), selectionArgs);
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        String table = table(match);
        String where = selection(uri, match, selection);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            if ("calendars".equals(table)) {
                // Events of a removed calendar go with it, and their reminders with them.
                deleteEventsWhere(db, "calendar_id IN (SELECT _id FROM calendars"
                        + (TextUtils.isEmpty(where) ? "" : " WHERE " + where) + ")", selectionArgs);
            } else if ("events".equals(table)) {
                db.delete("reminders", "event_id IN (SELECT _id FROM events"
                        + (TextUtils.isEmpty(where) ? "" : " WHERE " + where) + ")", selectionArgs);
            }
            int rows = db.delete(table, where, selectionArgs);
            db.setTransactionSuccessful();
            if (rows > 0) {
                notifyChange(uri);
            }
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    private void deleteEventsWhere(SQLiteDatabase db, String eventWhere, String[] args) {
        db.delete("reminders", "event_id IN (SELECT _id FROM events WHERE " + eventWhere + ")", args);
        db.delete("events", eventWhere, args);
    }

    @Override
    public void shutdown() {
        helper.close();
        super.shutdown();
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
