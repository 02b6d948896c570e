// A small replacement for the event type of the com.kyle.calendarprovider library, which can't be had
// here. Written from the app's callers: one calendar event with its reminder lead time in minutes.
package com.kyle.calendarprovider.calendar;

public class CalendarEvent {

    private long id;
    private long calID;
    private String title;
    private String description;
    private String eventLocation;
    private long start;
    private long end;
    private int advanceTime;
    private String rRule;

    public CalendarEvent() {
    }

    /**
     * @param start       begin time, ms since the epoch
     * @param end         end time, ms since the epoch
     * @param advanceTime minutes before start at which the reminder fires
     * @param rRule       recurrence rule (RFC 5545), or null for a single event
     */
    public CalendarEvent(String title, String description, String eventLocation,
                         long start, long end, int advanceTime, String rRule) {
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

    public void setId(long id) {
        this.id = id;
    }

    public long getCalID() {
        return calID;
    }

    public void setCalID(long calID) {
        this.calID = calID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public void setAdvanceTime(int advanceTime) {
        this.advanceTime = advanceTime;
    }

    public String getRRule() {
        return rRule;
    }

    public void setRRule(String rRule) {
        this.rRule = rRule;
    }

    @Override
    public String toString() {
        return "CalendarEvent{id=" + id + ", calID=" + calID + ", title='" + title + "', description='"
                + description + "', start=" + start + ", end=" + end + ", advanceTime=" + advanceTime + "}";
    }
}
