/*
 * Writes daily calendar reminders for a chosen number of upcoming days and removes them, doing the
 * calendar work on an RxJava io thread and reporting on the main thread. Success goes to the
 * ResultListener: true after saving, false after removing. Failure shows a dialog that leads to
 * the app settings. The fetchPermission entry point goes through an AspectJ permission aspect. Its
 * body, fetchPermissionBody, stores isAdd and calls requestPermission, which chooses between
 * saveReminders and removeReminders. setDays should be called before saving, since days sizes the
 * date list.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory as JoinPointFactory

/**
 * State is per instance: the listener, the add-or-remove choice and the day count.
 */
class CalendarReminder {
    private var listener: ResultListener? = null
    private var isAdd = false
    /**
     * Number of the seven dates from today onward that get a reminder, counted from the end of
     * that range.
     */
    private var days = 0

    @SuppressLint("CheckResult")
    fun saveReminders(context: Context) {

        // Writes the events off the main thread; a false result means the events could not be
        // confirmed and leads to the settings dialog.
        Observable.create(ObservableOnSubscribe<Boolean> { e -> writeCalendarEvents(context, e) }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            Log.e("mingyu", "saveResult:" + it)
            if (it) {
                listener?.onResult(true)
            } else {
                showPermissionDialog(context)

            }
        })


    }


    private fun writeCalendarEvents(context: Context, e: ObservableEmitter<Boolean>) {
        // Old reminders go before the new ones are written, on this thread, so the deletion cannot
        // reach the new ones.
        CalendarReminderUtils.deleteCalendarEventWithPermission(context, CalendarHelper.title)
        // The date is handled as a yyyyMMdd integer, and each of the seven entries adds j to it. A
        // value ending in 05 plus 2 ends in 07.
        val today = UPDateUtils.format(System.currentTimeMillis(), "yyyyMMdd")
        val arr = arrayOfNulls<String>(7)
        for (j in 0..6) {
            arr[j] = (today.toInt() + j).toString()

        }
        val listDatas = arrayOfNulls<String>(days)
        var count = 0
        for (j in 0..6) {
            // Keeps the last days entries: with days 3, j runs over 4, 5 and 6. With days above 7
            // the array has more slots than dates, and the leftover nulls are skipped by the
            // isEmpty check below.
            if (j > (6 - days)) {
                listDatas[count] = arr[j]
                count++
            }
        }
        for (i in 0 until days) {

            val timeValue = listDatas[i]

            if (!TextUtils.isEmpty(timeValue)) {
                // Splits the yyyyMMdd string; month is reduced by one because Calendar months
                // start at 0.
                val year = timeValue!!.substring(0, 4).toInt()
                val month = timeValue!!.substring(4, 6).toInt() - 1
                val day = timeValue!!.substring(6, 8).toInt()

                // Every reminder is set for 10:00 local time on its date.
                val openTime = CalendarHelper.toMillis(year, month, day, 10, 0)

                CalendarReminderUtils.addCalendarEvent(context, titleText, messageText, openTime, 0, "")

            }
        }

        // Emits true only when an event with both this title and this message is found after
        // writing.
        val flag = !CalendarReminderUtils.lacksEventWithTitleAndDescription(context.applicationContext, titleText, messageText)

        // Emits a single value and never completes.
        e.onNext(flag)

    }

    fun setListener(listener: ResultListener) {
        this.listener = listener

    }

    @RequiresCalendarPermission(permissions = [Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR])
    @SuppressLint("CheckResult")
    fun fetchPermission(mContext: Activity, isAdd: Boolean) {
        // Builds the runtime join point for this call, with the instance as both this and target
        // and the boxed arguments.
        val joinPoint = JoinPointFactory.makeJP(permissionJoinPoint, this, this, mContext, Conversions.booleanObject(isAdd))
        // The annotation is read from fetchPermission by reflection on the first call and cached
        // in permissionAnnotation for later calls.
        PermissionAspect.aspectOf().initPermission(
            FetchPermissionClosure(arrayOf<Any?>(this, mContext, Conversions.booleanObject(isAdd), joinPoint)).linkClosureAndJoinPoint(69648),
            (permissionAnnotation
                ?: (CalendarReminder::class.java.getDeclaredMethod("fetchPermission", Activity::class.java, Boolean::class.java).getAnnotation(RequiresCalendarPermission::class.java).also { permissionAnnotation = it })) as RequiresCalendarPermission
        )
    }

    //主动弹窗授权机制
    fun showPermissionDialog(mContext: Context) {
        // The positive button opens this app's system settings page.
        AlertDialog.Builder(mContext).setTitle("梦幻相机").setMessage("请前往设置打开日历权限，否则将无法设置红包计划提醒。").setPositiveButton("确定") { _, _ -> openAppSettings(mContext) }.show()
    }

    /**
     * Checks calendar access on an io thread. If access is available it starts saving or removing
     * according to isAdd, each of which runs its own observable. If not, it emits false and the
     * settings dialog is shown.
     */
    @SuppressLint("CheckResult")
    fun requestPermission(mContext: Activity) {
        Observable.create(ObservableOnSubscribe<Boolean> { e ->
            if (isAdd) {
                if (!CalendarReminderUtils.cannotAccessCalendar(mContext)) {
                    saveReminders(mContext)
                    e.onNext(true)
                } else {
                    e.onNext(false)
                }
            } else {
                if (!CalendarReminderUtils.cannotAccessCalendar(mContext)) {
                    removeReminders(mContext)
                    e.onNext(true)
                } else {
                    e.onNext(false)
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Boolean> {
            if (!it) {
                showPermissionDialog(mContext)
            }
        })
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    fun openAppSettings(mContext: Context) {
        val mIntent = Intent()

        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val mSdkVersion = Build.VERSION.SDK_INT
        when {
            // API 9 and above use the application details settings action with a package URI.
            mSdkVersion >= 9 -> {
                mIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                mIntent.data = Uri.fromParts("package", mContext.packageName, null)
            }
            mSdkVersion <= 8 -> {
                mIntent.action = Intent.ACTION_VIEW
                mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
                mIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.packageName)
            }
        }

        mContext.startActivity(mIntent)
    }

    /**
     * Has to be called before saveReminders; the value is read when events are written.
     */
    fun setDays(days: Int) {
        this.days = days
    }

    /**
     * Holds the static join point, the cached annotation and the reminder texts used by every
     * instance.
     */
    companion object CalendarHelper {
        //定义切面变量
        @JvmStatic
        private lateinit var permissionJoinPoint: JoinPoint.StaticPart

        //定义切面变量
        private var permissionAnnotation: Annotation? = null

        //定义切面方法
        private fun initJoinPoints() {
            // Builds the static part that describes fetchPermission; it is created in the
            // companion init so it is ready before any fetchPermission call.
            JoinPointFactory("WebRemindCalendarUtil.kt", CalendarReminder::class.java).apply {
                permissionJoinPoint = makeSJP("method-execution", makeMethodSig("11", "fetchPermission", "com.garrilix.feed.utils.calendar.WebRemindCalendarUtil", "android.app.Activity:boolean", "mContext:isAdd", "", "void"), 0)
            }
        }
        init {
            initJoinPoints()
        }
        /**
         * The title is used for writing, deleting and looking up events, and the message is also
         * used when verifying that a save took effect.
         */
        private val titleText = "【" + AppConfig.appName + "】签到提醒"
        private val messageText = "【" + AppConfig.appName + "】滴～您有一个现金红包即将过期，快去领取吧！"

        val title: String
            get() = titleText

        /**
         * Whether the calendar reminder is already set up.
         */
        fun isReminderAdded(context: Context): Boolean {
            // Returns true when a calendar event with this title exists.
            return !CalendarReminderUtils.lacksEventWithTitle(context.applicationContext, title)
        }

        /**
         * Get date time millis.
         *
         * @param year        year
         * @param month       month of year (0-11)
         * @param day         day of month (1-31)
         * @param hour        hour of day (0-23)
         * @param minute      minute of hour (0-59)
         * @return the time in milliseconds
         */
        fun toMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
            // Uses the default time zone and zeroes seconds and milliseconds, so equal arguments
            // always give the same instant.
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, year)
            c.set(Calendar.MONTH, month)
            c.set(Calendar.DAY_OF_MONTH, day)
            c.set(Calendar.HOUR_OF_DAY, hour)
            c.set(Calendar.MINUTE, minute)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)

            return c.timeInMillis
        }

        // Body of [fetchPermission], invoked through the permission aspect
        @JvmStatic
        fun fetchPermissionBody(reminder: CalendarReminder, mContext: Activity, isAdd: Boolean, joinPoint: JoinPoint) {
            // Stores the mode before requestPermission reads it on its io thread.
            reminder.isAdd = isAdd
            reminder.requestPermission(mContext)
        }
    }

    @SuppressLint("CheckResult")
    fun removeReminders(context: Context?) {
        // A null context does nothing, and no callback or dialog follows.
        context?:return
        Observable.create(ObservableOnSubscribe<Boolean> { e ->
            CalendarReminderUtils.deleteCalendarEventWithPermission(context, titleText)
            // True only when the calendar can be read and no event with the title is left.
            val flag = !CalendarReminderUtils.cannotAccessCalendar(context.applicationContext) && CalendarReminderUtils.lacksEventWithTitle(context.applicationContext, titleText)
            // Emits a single value and never completes.
            e.onNext(flag)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            // A successful removal reports false to the listener; any failure shows the settings
            // dialog.
            if (it) {
                listener?.onResult(false)
            } else {
                showPermissionDialog(context)
            }
        })
    }

    /**
     * Receives the outcome on the main thread.
     */
    interface ResultListener {
        /**
         * Called when reminders were added ([result] true) or removed ([result] false).
         * @param result whether reminders were added
         */
        fun onResult(result: Boolean)
    }
}
