// A small replacement for the manager of the com.kyle.calendarprovider library, which can't be had
// here. Written from the app's callers: real reads and writes of the device calendar through
// CalendarContract (Calendars, Events, Reminders) and the ContentResolver. The app's events live in a
// local calendar of their own, created on first use.
package com.kyle.calendarprovider.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class CalendarProviderManager {

    private static final String TAG = "CalendarProviderManager";
    private static final String CALENDAR_NAME = "reminders";
    private static final String CALENDAR_DISPLAY_NAME = "Reminders";

    private CalendarProviderManager() {
    }

    /** Account name of the app's local calendar. */
    private static String accountName(Context context) {
        return context.getPackageName();
    }

    /**
     * Id of the app's local calendar, created if it does not exist yet.
     *
     * @return the calendar id, or -1 when it can be neither found nor created
     */
    public static long obtainCalendarAccountID(Context context) {
        long id = findCalendar(context);
        if (id >= 0) {
            return id;
        }
        return createCalendar(context);
    }

    private static long findCalendar(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                    new String[]{accountName(context), CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "query calendars failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    private static long createCalendar(Context context) {
        String account = accountName(context);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Calendars can only be created by a sync adapter of the account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            Uri result = context.getContentResolver().insert(uri, values);
            return result == null ? -1 : ContentUris.parseId(result);
        } catch (RuntimeException e) {
            Log.w(TAG, "create calendar failed", e);
            return -1;
        }
    }

    /**
     * Adds the event to the app's calendar, with an alert reminder advanceTime minutes before.
     *
     * @return 0 when added, -1 when it could not be added
     */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        long calId = obtainCalendarAccountID(context);
        if (calId < 0 || event == null) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
        values.put(CalendarContract.Events.EVENT_LOCATION, event.getEventLocation());
        values.put(CalendarContract.Events.DTSTART, event.getStart());
        values.put(CalendarContract.Events.DTEND, event.getEnd());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        if (event.getRRule() != null) {
            values.put(CalendarContract.Events.RRULE, event.getRRule());
        }
        try {
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (eventUri == null) {
                return -1;
            }
            long eventId = ContentUris.parseId(eventUri);
            event.setId(eventId);
            event.setCalID(calId);

            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                // Without its reminder the event is of no use: take it out again.
                resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
                return -1;
            }
            return 0;
        } catch (RuntimeException e) {
            Log.w(TAG, "add event failed", e);
            return -1;
        }
    }

    /**
     * The events of one calendar (not the ones marked deleted), with their reminder lead times.
     *
     * @return the events (empty when there are none), or null when the calendar could not be read
     */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calId) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        List<CalendarEvent> events = new ArrayList<>();
        try {
            cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                    new String[]{
                            CalendarContract.Events._ID,
                            CalendarContract.Events.CALENDAR_ID,
                            CalendarContract.Events.TITLE,
                            CalendarContract.Events.DESCRIPTION,
                            CalendarContract.Events.EVENT_LOCATION,
                            CalendarContract.Events.DTSTART,
                            CalendarContract.Events.DTEND,
                            CalendarContract.Events.RRULE},
                    CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.DELETED + " = 0",
                    new String[]{String.valueOf(calId)}, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                CalendarEvent event = new CalendarEvent(cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getLong(5), cursor.getLong(6), 0, cursor.getString(7));
                event.setId(cursor.getLong(0));
                event.setCalID(cursor.getLong(1));
                events.add(event);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "query events failed", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (CalendarEvent event : events) {
            event.setAdvanceTime(queryReminderMinutes(resolver, event.getId()));
        }
        return events;
    }

    private static int queryReminderMinutes(ContentResolver resolver, long eventId) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(CalendarContract.Reminders.CONTENT_URI,
                    new String[]{CalendarContract.Reminders.MINUTES},
                    CalendarContract.Reminders.EVENT_ID + " = ?",
                    new String[]{String.valueOf(eventId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "query reminders failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Deletes one event (its reminders go with it).
     *
     * @return the number of rows deleted, -2 when no event has that id, -1 when the delete failed
     */
    public static int deleteCalendarEvent(Context context, long eventId) {
        try {
            int rows = context.getContentResolver().delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
            return rows == 0 ? -2 : rows;
        } catch (RuntimeException e) {
            Log.w(TAG, "delete event failed", e);
            return -1;
        }
    }
}
