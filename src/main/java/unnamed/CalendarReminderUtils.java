/*
 * Manages reminder events in the Android calendar provider through ContentResolver calls on the
 * Calendars, Events and Reminders URIs. It checks whether events can be read, looks events up by
 * title or by title and description, finds the first calendar or creates a local one, and inserts
 * an event with optional weekly recurrence and one alert reminder. It also deletes events by
 * title, optionally only those that start on a given day. deleteCalendarEventWithPermission does
 * no calendar work itself: it packs its arguments into an AspectJ join point and hands them to
 * PermissionAspect. That path relies on two static fields: joinPointStatic, set by the static
 * initializer, and cachedAnnotation, set on the first call.
 */
package unnamed;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.UiThread;

import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>插入系统日历事件工具类
 */

public class CalendarReminderUtils {

    /**
     * 经过日历读写权限检查后，删除指定标题的事件日历
     */
    @RequiresCalendarPermission(permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    @UiThread
    public static void deleteCalendarEventWithPermission(Context context, String title) {
        // Builds a join point from the static part and the arguments, wraps the arguments and join
        // point in a closure, and passes it with the method's RequiresCalendarPermission
        // annotation to PermissionAspect.initPermission.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, null, null, context, title);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {context, title, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new DeleteCalendarEventClosure(args).linkClosureAndJoinPoint(65536);
            // The annotation is found by reflection on first use and stored in the static
            // cachedAnnotation, so later calls skip the reflective lookup.
            Annotation annotation = cachedAnnotation;
            if (annotation == null) {
                // 通过方法名反射取得权限注解
                annotation = CalendarReminderUtils.class.getDeclaredMethod("deleteCalendarEventWithPermission", Context.class, String.class)
                        .getAnnotation(RequiresCalendarPermission.class);
                cachedAnnotation = annotation;
            }
            aspect.initPermission(proceedingJoinPoint, (RequiresCalendarPermission) annotation);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or reflection threw, checked or not, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to the type parameter T, which is inferred as RuntimeException at the call site,
     * lets a checked Throwable pass the compiler undeclared. The method never returns; its return
     * type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // joinPointStatic must exist before deleteCalendarEventWithPermission runs, because every call passes it to
        // Factory.makeJP.
        initJoinPoints();
    }

    public static final Uri CALENDARS_URI = CalendarContract.Calendars.CONTENT_URI;
    public static final Uri EVENTS_URI = CalendarContract.Events.CONTENT_URI;
    public static final Uri REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;


    /**
     * 检查是否有日历读写的权限
     *
     * @return 如果返回结果为true，说明查询返回空值或没有授权
     */
    public static boolean cannotAccessCalendar(Context context) {
        // Any non-null cursor counts as access, even one with zero rows, so a granted provider
        // with no events gives false. A SecurityException from a missing permission gives true.
        // The finally block closes the cursor on every path.
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(EVENTS_URI, null, " (deleted != 1)", null, null);
            if (eventCursor == null)//查询返回空值
            {
                return true;
            }
        } catch (SecurityException e) {
            return true;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return false;
    }

    /**
     * 通过title判断当前事件是否存在
     *
     * @return 存在title相同的事件则为false，否则（包括查询返回空值或没有权限）为true
     */
    @UiThread
    public static boolean lacksEventWithTitle(Context context, String title) {
        Cursor eventCursor = null;
        try {
            // Scans every non-deleted event linearly and stops at the first exact title match. A
            // null or empty title never matches, so the method returns true for it.
            eventCursor = context.getContentResolver().query(EVENTS_URI, null, " (deleted != 1)", null, null);
            if (eventCursor == null)//查询返回空值
            {
                return true;
            }
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String mEvent = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));

                    if (!TextUtils.isEmpty(title) && title.equals(mEvent)) {
                        return false;
                    }
                }
            }
        } catch (SecurityException e) {
            return true;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return true;
    }


    /**
     * 通过title和description判断当前事件是否存在
     *
     * @return 存在title和description都相同的事件则为false，否则（包括查询返回空值或没有权限）为true
     */
    public static boolean lacksEventWithTitleAndDescription(Context mContext, String title, String description) {
        Cursor eventCursor = null;
        try {
            eventCursor = mContext.getContentResolver().query(EVENTS_URI, null, " (deleted != 1)", null, null);
            if (eventCursor == null)//查询返回空值
            {
                return true;
            }
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String mEvent = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    String mDescription = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));

                    // Both title and description must be non-empty and equal to the row's values.
                    // An empty description therefore always yields true, even when the title
                    // matches.
                    if (!TextUtils.isEmpty(title) && title.equals(mEvent) && !TextUtils.isEmpty(description) && description.equals(mDescription)) {
                        return false;
                    }
                }
            }
        } catch (SecurityException e) {
            return true;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
        return true;
    }

    /**
     * Returns the _ID of the first calendar row the provider gives, from any account, or -1 for a
     * null cursor or zero rows. Unlike the check methods, a SecurityException here is not caught
     * and reaches the caller.
     */
    public static int queryCalendarId(Context mContext) {
        // 查询日历账户
        Cursor userCursor = mContext.getContentResolver().query(CALENDARS_URI, null,
                null, null, null);
        if (userCursor == null)//查询返回空值
        {
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;
        }
        try {
            int count = userCursor.getCount();

            // 存在现有账户，取第一个账户的id返回
            if (count > 0) {
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }
    /**
     * Set by initJoinPoints from the static initializer and passed to Factory.makeJP on every call
     * to deleteCalendarEventWithPermission.
     */
    public static JoinPoint.StaticPart joinPointStatic;
    /**
     * Inserts a local calendar row that the current user owns, is visible and syncs events, using
     * the device's default time zone. The insert URI carries caller_is_syncadapter plus the
     * account name and type, which the calendar provider requires for inserting calendars. Returns
     * the new row id, or -1 when insert returns null.
     */
    public static long createCalendarAccount(Context mContext) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "REMINDER");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "reminder@app.example");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.reminder");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "梦幻相机");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "reminder@app.example");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CALENDARS_URI;
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "reminder@app.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.reminder")
                .build();
        Uri result = mContext.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Each call replaces joinPointStatic with a fresh static part built by the AspectJ Factory;
     * the static initializer calls it once.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("CalendarReminderUtils.java", CalendarReminderUtils.class);
        joinPointStatic = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "deleteCalendarEvent", "com.example.feed.utils.calendar.CalendarReminderUtils",
                        "android.content.Context:java.lang.String", "context:title", "", "void"), 306);
    }

    /**
     * After a successful create, the id comes from querying again rather than from
     * createCalendarAccount's long result. The answer is therefore whichever calendar row the
     * provider lists first. A failed create gives -1.
     */
    public static int getOrCreateCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            //账户已经存在，直接返回已得到的账户id
            return calendarId;
        } else {
            //不存在账户，则创建一个并返回
            long calId = createCalendarAccount(context);
            if (calId >= 0) {
                return queryCalendarId(context);
            }
            return -1;
        }
    }

    /**
     * Holds the RequiresCalendarPermission annotation after the first reflective lookup; it stays
     * null until then.
     */
    public static Annotation cachedAnnotation;

    /**
     * 添加日历事件
     *
     * @param context     Context
     * @param title       日历事件标题
     * @param description 日历事件内容
     * @param days        提前提醒的天数
     * @param content     重复的星期，以"、"分隔
     * @return 事件id，失败返回-1
     */
    @UiThread
    public static long addCalendarEvent(Context context, String title, String description, long time, int days, String content) {
        // A null context or the absence of any usable calendar id both end with -1 before any
        // event is built.
        if (context == null) {
            return -1;
        }
        int calendarId = getOrCreateCalendarId(context);
        Log.d("账户ID", calendarId + "");
        if (calendarId < 0) {
            return -1;
        }
        // Start and end both come from the same instant, so the event has zero length. For
        // example, time 1000 gives DTSTART 1000 and DTEND 1000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        long start = calendar.getTime().getTime();
        calendar.setTimeInMillis(start);

        long end = calendar.getTime().getTime();
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        event.put("calendar_id", calendarId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // Empty content or 永不 means no recurrence. Otherwise each 、-separated weekday name maps to
        // its BYDAY code, and unrecognised names are skipped. For example, 星期一、星期三 builds MO,WE,
        // and the rule FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE,.
        if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, "永不")) {
            String[] split = content.split("、");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                switch (split[i]) {
                    case "星期一":
                        builder.append("MO,");
                        break;
                    case "星期二":
                        builder.append("TU,");
                        break;
                    case "星期三":
                        builder.append("WE,");
                        break;
                    case "星期四":
                        builder.append("TH,");
                        break;
                    case "星期五":
                        builder.append("FR,");
                        break;
                    case "星期六":
                        builder.append("SA,");
                        break;
                    case "星期日":
                        builder.append("SU,");
                        break;
                }
            }
            Log.d("添加日历了55", builder.toString());

            event.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY" + ";WKST=SU;BYDAY=" + builder);
        }
        // The calendar provider rejects event inserts without EVENT_TIMEZONE, so the default
        // zone's id is always set.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent;
        // Any exception from the insert, including a SecurityException, and a null result both
        // return -1 before any reminder is written.
        try {
            newEvent = context.getContentResolver().insert(EVENTS_URI, event);
            if (newEvent == null) {
                return -1;
            }
        }catch (Exception e){
            return -1;
        }
        // 事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is tied to the new event through the id parsed from the returned URI.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前days天有提醒
        values.put(CalendarContract.Reminders.MINUTES, days * 24 * 60);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(REMINDERS_URI, values);
        // A failed reminder insert returns -1, but the event row already inserted stays in the
        // calendar.
        if (uri == null) {
            return -1;
        }
        return ContentUris.parseId(newEvent);
    }

    /**
     * 删除指定标题且开始日期与time同一天的事件日历
     */

    @UiThread
    public static void deleteEvent(Context context, String title, long time) {
        if (context == null) {
            return;
        }
        // The query throws a SecurityException here if permission is missing, because nothing
        // catches it.
        Cursor eventCursor = context.getContentResolver().query(EVENTS_URI, null, " (deleted != 1)", null, null);
        if (eventCursor == null)//查询返回空值
        {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String mEvent = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));

                    // Matching is by day: the strings DateUtil.format gives for time and for each
                    // row's DTSTART with pattern yyyyMMdd must be equal. The title must also match
                    // exactly, and a null or empty title matches nothing. Every matching row is
                    // deleted by its id, and the scan goes on after each deletion.
                    String timeNow = DateUtil.format(time, "yyyyMMdd");
                    String dtstart = DateUtil.format(eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART)), "yyyyMMdd");
                    if (!TextUtils.isEmpty(title) && title.equals(mEvent) && timeNow.equals(dtstart)) {
                        int eventId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(EVENTS_URI, eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A result of -1 stops the scan, leaving later matching rows in place; the
                        // finally block still closes the cursor.
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }


    /**
     * 删除指定标题的事件日历,提醒不要提醒了，直接删除了
     */

    public static final void deleteEventsByTitle(Context context, String title, JoinPoint joinPoint) {
        if (context == null) {
            return;
        }
        Cursor eventCursor = context.getContentResolver().query(EVENTS_URI, null, " (deleted != 1)", null, null);
        if (eventCursor == null)//查询返回空值
        {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String mEvent = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));

                    // Deletes every non-deleted event whose title equals title, with no date
                    // check; a null or empty title deletes nothing.
                    if (!TextUtils.isEmpty(title) && title.equals(mEvent)) {
                        int eventId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(EVENTS_URI, eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }
}
