// A plain stand-in for MobclickAgent of the com.umeng.analytics library, which can't be had here.
// Nothing is sent: each event is logged and kept in a list of the most recent events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final int MAX_KEPT = 200;
    private static final LinkedList<Event> EVENTS = new LinkedList<>();

    /** One recorded event. */
    public static final class Event {
        public final String id;
        public final Map<String, String> attributes;

        Event(String id, Map<String, String> attributes) {
            this.id = id;
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return id + (attributes.isEmpty() ? "" : " " + attributes);
        }
    }

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId, attributes);
    }

    /** The most recent events, oldest first. */
    public static List<Event> getRecentEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String eventId, Map<String, String> attributes) {
        Map<String, String> copy = attributes == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(attributes));
        Event event = new Event(eventId, copy);
        synchronized (EVENTS) {
            EVENTS.addLast(event);
            while (EVENTS.size() > MAX_KEPT) {
                EVENTS.removeFirst();
            }
        }
        Log.i(TAG, "onEvent " + event);
    }
}
