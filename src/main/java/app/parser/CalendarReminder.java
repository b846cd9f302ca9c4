/*
 * Writes activity reminders into the Android system calendar through the CalendarContract
 * provider, and keeps a per-user map from activity id to the saved MeetingInfo in
 * AppUtils2.activityRemindMap, persisted with UserPrefs. Every method uses the static context, so
 * getInstance(context) must be called first. toMeetingInfo turns an ActivityInfo into a
 * MeetingInfo, and saveEvent then picks addEvent or updateEvent by whether the map already holds
 * that activity id. An update deletes the old calendar row and inserts a new one, so the stored
 * event id changes. getEventId and deleteEventByMeeting only read that map.
 */
package app.parser;

import app.chat.detail.ContactChatFragment;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.LocationInfo;
import com.fenveto.common.entity.MeetingInfo;

import java.util.HashMap;
import java.util.TimeZone;

//日程提醒 系统API
public class CalendarReminder {
    /**
     * Shared by all methods and replaced on each getInstance call, so the context passed by the
     * latest caller is the one in use.
     */
    public static Context context;
    public static CalendarReminder instance = new CalendarReminder();

    public static CalendarReminder getInstance(Context c) {
        context = c;
        return instance;
    }

    public long addEvent(MeetingInfo event) {
        // 获取第一个日历账户的id
        Cursor calCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        // With no calendar account on the device, nothing is inserted, the map is untouched and -1
        // is returned.
        if (calCursor.getCount() <= 0) {
            calCursor.close();
            return -1;
        }
        // Takes the first row in whatever order the provider returns, since the query has no
        // selection or sort order.
        calCursor.moveToFirst();
        event.calendar_id = Long.parseLong(calCursor.getString(calCursor.getColumnIndex(CalendarContract.Calendars._ID)));
        calCursor.close();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, event.calendar_id);//插入账户的id
        values.put(CalendarContract.Events.TITLE, event.title);
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.EVENT_LOCATION, event.eventLocation);
        values.put(CalendarContract.Events.DTSTART, event.dtstart);
        // A missing end defaults to one hour after the start, and the MeetingInfo itself is
        // changed too; e.g. dtstart 1,000,000 gives dtend 3,700,000.
        if (event.dtend <= 0) {
            event.dtend = event.dtstart + 60 * 60 * 1000;
        }
        values.put(CalendarContract.Events.DTEND, event.dtend);
        values.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID().toString());  //这个是时区，必须有
        // The end time zone is set to the same device default as the start.
        values.put(CalendarContract.Events.EVENT_END_TIMEZONE, TimeZone.getDefault().getID().toString());
        //添加事件，返回eventid
        event.event_id = Long.parseLong(context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment());
        //事件提醒的设定
        ContentValues reminders = new ContentValues();
        // The reminder row is tied to the event through the id parsed from the last path segment
        // of the inserted event URI.
        reminders.put(CalendarContract.Reminders.EVENT_ID, event.event_id);
        // Minutes before the start at which the alert fires.
        reminders.put(CalendarContract.Reminders.MINUTES, event.minutes);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
        // The map is created on first use, when no earlier load has set it.
        if (null == AppUtils2.activityRemindMap) {
            AppUtils2.activityRemindMap = new HashMap<>();
        }
        // Keyed by activity id, and the stored value carries event_id, which is what getEventId
        // and saveEvent look up later.
        AppUtils2.activityRemindMap.put(event.id, event);
        // Stores the whole map under a suffix built from the current user id, so each user keeps a
        // separate reminder cache.
        UserPrefs.putSerializedObjectWithSuffix(context, "key_m_activity_remind", "cache_activity_remind", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.activityRemindMap);

        // The new calendar event id, also stored in the MeetingInfo.
        return event.event_id;
    }

    //删除事件
    /**
     * Opens the saved event in the device calendar app.
     */
    public void showEvent(long eventId, long begin, long end) {
        // The new-task flag added below lets the view start from a context that is not an
        // Activity.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.content.ContentUris.withAppendedId(android.provider.CalendarContract.Events.CONTENT_URI, eventId));
        intent.putExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
        intent.putExtra(android.provider.CalendarContract.EXTRA_EVENT_END_TIME, end);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no calendar app: the event stays saved
        }
    }

    public int deleteEvent(long eventId) {
        // Deletes by _ID and returns the number of rows removed, which is 0 when the event is
        // already gone.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + "=" + eventId, null);
    }

    public int deleteEventByMeeting(long meetingId) {
        // -1 means the activity has no saved event, so 0 is returned without querying the
        // provider.
        long eventId = getEventId(meetingId);
        if (eventId < 0) return 0;
        return deleteEvent(eventId);
    }

    //获取活动对应的事件id
    public long getEventId(long actId) {
        // Reads the map that addEvent fills; a missing key or a null entry both give -1.
        if (AppUtils2.activityRemindMap.containsKey(actId)) {
            MeetingInfo meetingInfo = AppUtils2.activityRemindMap.get(actId);
            if (meetingInfo != null) {
                return meetingInfo.event_id;
            }
        }
        return -1;
    }

    //转换做日历日程的对象
    public MeetingInfo toMeetingInfo(ActivityInfo mInfo) {
        MeetingInfo meetingInfo = new MeetingInfo();
        meetingInfo.title = mInfo.mTitle;
        // The description is set only when there is text, and it is converted to plain text first.
        if (!TextUtils.isEmpty(mInfo.mActivityDesc)) {
            meetingInfo.description = ContactChatFragment.toPlainText(mInfo.mActivityDesc);
        }
        String eventLocation = "";
        // A non-empty address takes priority over the address in the location info; with neither,
        // the location is an empty string.
        if (mInfo.mAddress != null && mInfo.mAddress.length() > 0) {
            eventLocation += mInfo.mAddress;
        } else {
            LocationInfo locationInfo = mInfo.mLocationInfo;
            if (locationInfo != null && locationInfo.getAddress() != null) {
                eventLocation += mInfo.mLocationInfo.getAddress();
            }
        }
        meetingInfo.eventLocation = eventLocation;
        meetingInfo.dtstart = DateUtils.toMillis(mInfo.mStartTime);
        // An end time that converts to 0 or less is later replaced by the one-hour default in
        // addEvent.
        meetingInfo.dtend = DateUtils.toMillis(mInfo.mEndTime);
        // Fixed alert ten minutes before the start.
        meetingInfo.minutes = 10;
        // The activity id becomes the key in the reminder map.
        meetingInfo.id = mInfo.mActivityID;
        return meetingInfo;
    }

    //刷新事件 会议更新用户事件提醒
    public long saveEvent(MeetingInfo meetingInfo) {
        if (meetingInfo == null) {
            return -1;
        }
        // A known activity id means an event already exists, so it is replaced using the stored
        // event id; otherwise a fresh event is added.
        if (AppUtils2.activityRemindMap.containsKey(meetingInfo.id)) {
            return updateEvent(AppUtils2.activityRemindMap.get(meetingInfo.id).event_id, meetingInfo);
        } else {
            return addEvent(meetingInfo);
        }
    }

    //刷新事件 会议更新用户事件提醒
    public long updateEvent(long eventID, MeetingInfo meetingInfo) {
        //先删除再新增的思路
        deleteEvent(eventID);
        // The stale map entry is removed and saved before addEvent puts in and saves the entry
        // with the new event id.
        if (AppUtils2.activityRemindMap.containsKey(meetingInfo.id)) {
            AppUtils2.activityRemindMap.remove(Long.valueOf(meetingInfo.id));
            UserPrefs.putSerializedObjectWithSuffix(context, "key_m_activity_remind", "cache_activity_remind", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.activityRemindMap);
        }
        return addEvent(meetingInfo);
    }

    public void openEvent(long eventID, long start, long end) {
        Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
        Intent intent = new Intent(Intent.ACTION_VIEW, eventUri);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        // The same view intent as showEvent, but without the new-task flag or the
        // ActivityNotFoundException handling.
        context.startActivity(intent);
    }

    /** Adds an alert reminder to the event unless it already has one. */
    public void addReminder(long eventId, long start, long end) {
        // Queries only the _ID column of the reminders that belong to this event.
        Cursor cursor = CalendarContract.Reminders.query(context.getContentResolver(), eventId,
                new String[]{CalendarContract.Reminders._ID});
        try {
            // Any existing reminder ends the method; the finally block still closes the cursor
            // first.
            if (cursor != null && cursor.getCount() > 0) {
                return;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // The same fixed ten-minute alert as toMeetingInfo.
        reminders.put(CalendarContract.Reminders.MINUTES, 10);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
    }
}
