/*
 * Tests the feed page's calendar reminders through its "android" JavaScript bridge against an
 * in-memory calendar provider registered at CalendarContract's authority. Each test opens
 * FeedMainWebActivity on a LoopbackBackend page and takes the FeedJsInteraction registered on its
 * web view. Bridge calls pass a permission gate before touching the calendar, so the tests drive
 * that gate by granting, denying through onRequestPermissionsResult, or making queries throw.
 * Results are read from the provider's rows, the latest toast, the permission request, the popup,
 * dialog and started activity.
 */
package com.garrilix.feed

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.feed.ui.FeedMainWebActivity
import com.garrilix.feed.ui.fragment.FeedWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.LoopbackBackend
import unnamed.ActivityTracker
import unnamed.AppConfigStore
import unnamed.CalendarReminder
import unnamed.CalendarReminderUtils
import unnamed.LiveDataHolder
import java.time.Duration
import java.util.Calendar

/** The feed page's calendar reminders (setCalendarRemind, isAdd2Calendar, deleteCalendarRemind) through the permission gate. */
@RunWith(RobolectricTestRunner::class)
class FeedCalendarTest {
    /** The device's calendar provider: rows per table, every row kept as inserted. */
    class CalendarProvider : ContentProvider() {
        /**
         * Tables are keyed by the Uri's first path segment, such as "events", "reminders" or
         * "calendars".
         */
        val tables = HashMap<String, MutableList<ContentValues>>()
        /**
         * When false, every query throws SecurityException, imitating a calendar that cannot be
         * read despite granted permissions.
         */
        var readable = true
        /**
         * One counter serves all tables, so _id values are unique across events, reminders and
         * calendars and start at 1.
         */
        private var nextId = 1L
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * Projection, selection and sort are ignored: the whole table comes back with _id first
         * and then every key any row has, with null where a row lacks one.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (!readable) throw SecurityException("calendar") else rows(uri).let { rows ->
                val columns = (listOf("_id") + rows.flatMap { it.keySet() }).distinct()
                MatrixCursor(columns.toTypedArray()).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The values are copied before _id is added, so later edits by the caller do not reach
            // stored rows.
            val id = nextId++
            rows(uri) += ContentValues(values).apply { put("_id", id) }
            // Query parameters on the insert Uri are cleared, so the returned Uri is the bare
            // table Uri plus the new id.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
        }
        override fun delete(uri: Uri, s: String?, a: Array<String>?): Int {
            // Only deletion by the id at the end of the Uri is supported; the selection is ignored
            // and the result is 1 if a row with that _id was removed, otherwise 0.
            val id = ContentUris.parseId(uri)
            return if (rows(uri).removeIf { it.getAsLong("_id") == id }) 1 else 0
        }
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        /**
         * Touching a table creates it empty, so reading an unused table yields an empty list
         * rather than null.
         */
        fun rows(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { ArrayList() }
        val events get() = rows(CalendarContract.Events.CONTENT_URI)
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The order matters because the refused-permission test compares the requested permissions
     * with this array as a list.
     */
    private val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    private lateinit var provider: CalendarProvider
    private lateinit var shell: FeedMainWebActivity
    private lateinit var android: FeedJsInteraction

    @Before
    fun openThePage() {
        // Keeps the registered instance so tests can read and insert rows directly.
        provider = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        val config = AppConfigBean().apply { feed_web_url = LoopbackBackend.start() + "feed/index.html" }
        AppConfigStore.init(app)
        AppConfigStore.saveConfig(config)
        // The config is saved before the activity is built and published to LiveData afterwards,
        // the same order FeedPage uses.
        shell = Robolectric.buildActivity(FeedMainWebActivity::class.java).setup().get()
        LiveDataHolder.appConfigLiveData.value = config
        // With a condition that is already true, the do-while still runs one 100 ms looper step,
        // which lets the page finish setting up.
        idleUntil { true }
        val page = shell.supportFragmentManager.findFragmentById(R.id.web_container) as FeedWebFragment
        // The bridge object is taken from the shadow web view, so the tests call it exactly as the
        // page's "android" name would.
        android = shadowOf(page.mDatabind.jlWebView).getJavascriptInterface("android") as FeedJsInteraction
    }

    /**
     * The looper clock advances 100 ms per pass, so delayed tasks also run; the condition is
     * checked after each pass and the closing assert fails after about 10 seconds.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue(done())
    }

    /**
     * Text of the latest toast's stv_msg view, or null when no toast has been shown.
     */
    private val toast get() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.stv_msg)?.text?.toString()
    /**
     * DTSTART of every stored event, in insertion order.
     */
    private val starts get() = provider.events.map { it.getAsLong(CalendarContract.Events.DTSTART) }

    @Test
    fun grantedRemindersAreWrittenFoundAndDeletedFromThePage() {
        shadowOf(app).grantPermissions(*permissions)
        assertFalse(android.isAdd2Calendar())
        android.setCalendarRemind(3, true)
        idleUntil { toast == "已成功添加至日历" }

        // three reminders at 10:00 on the last three of the next seven days, in a calendar made for them
        val days = (4..6).map { Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, it); set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis }
        // List equality also checks that exactly three events exist and that they are in ascending
        // day order.
        assertEquals(days, starts)
        assertTrue(provider.events.all { it.getAsString("title") == CalendarReminder.title })
        // One reminder row for each of the three events.
        assertEquals(3, provider.rows(CalendarContract.Reminders.CONTENT_URI).size)
        assertEquals(1, provider.rows(CalendarContract.Calendars.CONTENT_URI).size)
        assertTrue(android.isAdd2Calendar())

        // deleteCalendarRemind takes only today's reminder
        provider.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put("title", CalendarReminder.title); put("dtstart", System.currentTimeMillis()) })
        android.deleteCalendarRemind()
        // The three future start times are unchanged, so only the row dated now was removed.
        assertEquals(days, starts)

        // setCalendarRemind(days, false): through the permission gate, every reminder goes
        android.setCalendarRemind(3, false)
        // Removal runs after the permission gate and is asynchronous, so the test waits for the
        // events table to empty.
        idleUntil { provider.events.isEmpty() }
        assertFalse(android.isAdd2Calendar())
    }

    @Test
    fun refusedPermissionWritesNothingAndTellsTheUser() {
        android.setCalendarRemind(3, true)
        // No permission is granted here, so the gate has to ask the system.
        idleUntil { shadowOf(shell).lastRequestedPermission != null }
        // the gate asked the system, with the calendar tips shown meanwhile
        val request = shadowOf(shell).lastRequestedPermission
        // Both calendar permissions are requested together, read first and then write.
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        val tips = shadowOf(app).latestPopupWindow!!
        assertTrue(tips.isShowing)
        assertTrue(tips.contentView.findViewById<TextView>(R.id.textTv).text.contains("日历"))

        // Both permissions are answered as denied.
        shell.onRequestPermissionsResult(request.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        idleUntil { toast == "为了能正常使用对应功能，请先开启权限" }
        // The tips popup is dismissed once the request is answered.
        assertFalse(tips.isShowing)
        assertTrue(provider.events.isEmpty())
        assertFalse(android.isAdd2Calendar())
    }

    /** Granted, but the calendar cannot be read: the user is sent to the app's settings. */
    @Test
    fun unreadableCalendarOffersTheAppSettings() {
        shadowOf(app).grantPermissions(*permissions)
        // Permissions are granted but every query throws, which sends the bridge down the settings
        // path.
        provider.readable = false
        android.setCalendarRemind(3, true)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One looper pass lets the click start the settings activity.
        idleUntil { true }
        val settings = shadowOf(shell).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The intent targets this app's own details page.
        assertEquals("package:" + app.packageName, settings.dataString)
        assertTrue(provider.events.isEmpty())
    }

    /** Deletion asked with the app's context while no activity is live (none tracked): there is none to ask from, so it goes ahead. */
    @Test
    fun deletionWithTheAppContextAndNoOpenPageGoesAhead() {
        shadowOf(app).grantPermissions(*permissions)
        // The event has a title but no start time.
        provider.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply { put("title", CalendarReminder.title) })
        (ActivityTracker::class.java.getDeclaredField("activities").apply { isAccessible = true }.get(ActivityTracker.instance) as MutableList<*>).clear()
        CalendarReminderUtils.deleteCalendarEventWithPermission(app, CalendarReminder.title)
        // No idling happens between the call and this check, so the row is removed before
        // deleteCalendarEventWithPermission returns.
        assertTrue(provider.events.isEmpty())
    }
}
