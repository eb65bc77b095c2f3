/*
 * Inserts one event into the first calendar the provider lists, then one alert reminder tied to
 * the new event's row id; the result code names the step that failed.
 */
package calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Writes events with a reminder into the device calendar (needs WRITE_CALENDAR).
 */
public class CalendarHelper {

    /**
     * Returns 0 when the event and its reminder were written, -1 with no calendar to write to,
     * -2 when the calendar refused the event, -3 when it refused the reminder.
     */
    public static int addEvent(Context context, CalendarEvent event) {
        ContentResolver resolver = context.getContentResolver();
        // The first Calendars row, whatever its account and whether or not it accepts writes; -1
        // when there is none.
        long calendarId = findCalendar(resolver);
        if (calendarId < 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, event.title);
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.EVENT_LOCATION, event.location);
        values.put(CalendarContract.Events.DTSTART, event.start);
        // Times are tagged with the device's current zone id.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        if (TextUtils.isEmpty(event.rule)) {
            // Single events get DTEND, and repeating ones get RRULE and DURATION instead, so the
            // two end forms are never both set.
            values.put(CalendarContract.Events.DTEND, event.end);
        } else {
            // A repeating event keeps its length as a duration.
            values.put(CalendarContract.Events.RRULE, event.rule);
            // E.g. start 0 and end 5,400,000 ms give P5400S; an end before the start is clamped to
            // P0S.
            values.put(CalendarContract.Events.DURATION, "P" + Math.max(0, (event.end - event.start) / 1000) + "S");
        }
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        if (uri == null) {
            return -2;
        }
        ContentValues reminder = new ContentValues();
        // The returned event uri ends with the new row id, which links the reminder to the event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, event.advanceMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // On -3 the event has already been written and stays in the calendar without its reminder.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null ? -3 : 0;
    }

    private static long findCalendar(ContentResolver resolver) {
        // try-with-resources closes the cursor and skips the close when the query returned null.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }
}
