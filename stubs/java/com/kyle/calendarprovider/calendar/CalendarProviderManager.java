// Stand-in for the com.kyle.calendarprovider library (not served here): real reads and writes of the device calendar through
// CalendarContract. The app's events live in a local calendar of its own (account: the package name), made on first use.
package com.kyle.calendarprovider.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class CalendarProviderManager {

    private CalendarProviderManager() {
    }

    /** The id of the app's calendar, or -1 when it can be neither found nor made. */
    public static long obtainCalendarAccountID(Context context) {
        String account = context.getPackageName(), local = CalendarContract.ACCOUNT_TYPE_LOCAL;
        try (Cursor c = context.getContentResolver().query(Calendars.CONTENT_URI, new String[] {Calendars._ID},
                Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.ACCOUNT_TYPE + " = ?", new String[] {account, local}, null)) {
            if (c != null && c.moveToFirst()) return c.getLong(0);
            ContentValues v = new ContentValues();
            v.put(Calendars.NAME, "reminders");
            v.put(Calendars.ACCOUNT_NAME, account);
            v.put(Calendars.ACCOUNT_TYPE, local);
            v.put(Calendars.CALENDAR_DISPLAY_NAME, "Reminders");
            v.put(Calendars.VISIBLE, 1);
            v.put(Calendars.SYNC_EVENTS, 1);
            v.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
            v.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            v.put(Calendars.OWNER_ACCOUNT, account);
            // only a sync adapter of the account may make a calendar
            Uri uri = context.getContentResolver().insert(Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(Calendars.ACCOUNT_NAME, account).appendQueryParameter(Calendars.ACCOUNT_TYPE, local).build(), v);
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            Log.w("CalendarProviderManager", "calendar", e);
            return -1;
        }
    }

    /** Adds the event with an alert reminder advanceTime minutes before; 0 when added, -1 when not. */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        long calId = obtainCalendarAccountID(context);
        if (calId < 0) return -1;
        ContentResolver resolver = context.getContentResolver();
        ContentValues v = new ContentValues();
        v.put(Events.CALENDAR_ID, calId);
        v.put(Events.TITLE, event.title);
        v.put(Events.DESCRIPTION, event.description);
        v.put(Events.EVENT_LOCATION, event.eventLocation);
        v.put(Events.DTSTART, event.start);
        v.put(Events.DTEND, event.end);
        v.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        v.put(Events.HAS_ALARM, 1);
        v.put(Events.RRULE, event.rRule);
        try {
            Uri uri = resolver.insert(Events.CONTENT_URI, v);
            if (uri == null) return -1;
            event.id = ContentUris.parseId(uri);
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, event.id);
            reminder.put(Reminders.MINUTES, event.advanceTime);
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            if (resolver.insert(Reminders.CONTENT_URI, reminder) != null) return 0;
            resolver.delete(uri, null, null); // of no use without its reminder
        } catch (RuntimeException e) {
            Log.w("CalendarProviderManager", "add event", e);
        }
        return -1;
    }

    /** The calendar's events (not those marked deleted), or null when it cannot be read. */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calId) {
        List<CalendarEvent> events = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(Events.CONTENT_URI, new String[] {Events._ID, Events.TITLE, Events.DESCRIPTION,
                Events.EVENT_LOCATION, Events.DTSTART, Events.DTEND, Events.RRULE}, Events.CALENDAR_ID + " = ? AND " + Events.DELETED + " = 0",
                new String[] {String.valueOf(calId)}, null)) {
            while (c.moveToNext()) {
                CalendarEvent event = new CalendarEvent(c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getLong(5), 0, c.getString(6));
                event.id = c.getLong(0);
                events.add(event);
            }
            return events;
        } catch (RuntimeException e) {
            Log.w("CalendarProviderManager", "query events", e);
            return null;
        }
    }

    /** Deletes one event and its reminders: the rows deleted, -2 when no event has that id, -1 when the delete failed. */
    public static int deleteCalendarEvent(Context context, long eventId) {
        try {
            int rows = context.getContentResolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
            return rows == 0 ? -2 : rows;
        } catch (RuntimeException e) {
            Log.w("CalendarProviderManager", "delete event", e);
            return -1;
        }
    }
}
