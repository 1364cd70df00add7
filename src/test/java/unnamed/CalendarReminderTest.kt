package unnamed

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarReminderTest {
    /** The device's calendar provider: rows per table, every row kept as inserted. */
    class CalendarProvider : ContentProvider() {
        val tables = HashMap<String, MutableList<ContentValues>>()
        private var nextId = 1L
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            rows(uri).let { rows ->
                val columns = (listOf("_id") + rows.flatMap { it.keySet() }).distinct()
                MatrixCursor(columns.toTypedArray()).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = nextId++
            rows(uri) += ContentValues(values).apply { put("_id", id) }
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id)
        }
        override fun delete(uri: Uri, s: String?, a: Array<String>?): Int {
            val id = ContentUris.parseId(uri)
            return if (rows(uri).removeIf { it.getAsLong("_id") == id }) 1 else 0
        }
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        fun rows(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { ArrayList() }
        val events get() = rows(CalendarContract.Events.CONTENT_URI)
    }

    private lateinit var provider: CalendarProvider
    private lateinit var activity: FragmentActivity
    private val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AppConfigStore.init(ApplicationProvider.getApplicationContext())
        provider = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun fetch(days: Int, results: MutableList<Boolean>) = CalendarReminder().apply {
        setDays(days)
        setListener(object : CalendarReminder.ResultListener {
            override fun onResult(result: Boolean) { results += result }
        })
        fetchPermission(activity, true)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun grantedRemindersAreWrittenQueriedAndDeleted() {
        shadowOf(activity.application).grantPermissions(*permissions)
        provider.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply { put("title", CalendarReminder.title); put("dtstart", 0L) })
        val results = ArrayList<Boolean>()
        fetch(3, results)

        assertEquals(listOf(true), results)
        // the old reminder is gone; three new ones at 10:00 on the last three of the next seven days
        val starts = provider.events.map { it.getAsLong(CalendarContract.Events.DTSTART) }
        val first = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 4); set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals((0..2).map { first.timeInMillis + it * 86_400_000L }, starts)
        assertTrue(provider.events.all { it.getAsString("title") == CalendarReminder.title })
        assertEquals(3, provider.rows(CalendarContract.Reminders.CONTENT_URI).size)
        assertEquals(1, provider.rows(CalendarContract.Calendars.CONTENT_URI).size)
        // the page's isAdd2Calendar
        assertTrue(CalendarReminder.isPermissionMissing(activity))

        // the page's deleteCalendarRemind takes only an event of the given day
        CalendarReminderUtils.deleteEvent(activity, CalendarReminder.title, System.currentTimeMillis())
        assertEquals(3, provider.events.size)
        CalendarReminderUtils.deleteEvent(activity, CalendarReminder.title, starts[1] + 3_600_000L)
        assertEquals(listOf(starts[0], starts[2]), provider.events.map { it.getAsLong(CalendarContract.Events.DTSTART) })

        // setCalendarRemind(days, false): through the permission gate, every reminder goes
        CalendarReminderUtils.deleteCalendarEventWithPermission(activity, CalendarReminder.title)
        assertTrue(provider.events.isEmpty())
        assertFalse(CalendarReminder.isPermissionMissing(activity))
    }

    @Test
    fun refusedPermissionWritesNothingAndTellsTheUser() {
        val results = ArrayList<Boolean>()
        fetch(3, results)
        // the gate asked the system, with the calendar tips shown meanwhile
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        val tips = shadowOf(activity.application).latestPopupWindow
        assertNotNull(tips)
        assertTrue(tips!!.isShowing)
        assertTrue((tips.contentView.findViewById<TextView>(R.id.textTv)).text.contains("日历"))

        activity.onRequestPermissionsResult(request.requestCode, permissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED })
        ShadowLooper.idleMainLooper()

        assertFalse(tips.isShowing)
        assertTrue(results.isEmpty())
        assertTrue(provider.events.isEmpty())
        assertEquals("为了能正常使用对应功能，请先开启权限",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.stv_msg).text.toString())
    }
}
