// Stand-in for the com.kyle.calendarprovider library (not served here): one calendar event; start and end in ms, advanceTime:
// the reminder's minutes before the start, rRule: an RFC 5545 recurrence or null.
package com.kyle.calendarprovider.calendar;

public class CalendarEvent {

    long id;
    final String title, description, eventLocation, rRule;
    final long start, end;
    final int advanceTime;

    public CalendarEvent(String title, String description, String eventLocation, long start, long end, int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
