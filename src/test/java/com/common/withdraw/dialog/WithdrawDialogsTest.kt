/*
 * Robolectric tests that show the withdraw dialogs through XPopup on a plain activity. They
 * advance the paused main looper by hand with idle, so count-up animations and click handlers run
 * in virtual time. shown reads NumberFlipView's private newChars through reflection to get the
 * characters currently on screen. Each test checks what a dialog displays and which values its
 * callback receives.
 */
package com.common.withdraw.dialog

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.common.withdraw.R
import com.common.withdraw.view.FlipTextView
import com.common.withdraw.view.NumberFlipView
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigStore
import java.time.Duration

/** The success and payout dialogs, with the amount counting up in NumberFlipView. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        AppConfigStore.init(ApplicationProvider.getApplicationContext<Application>())
        // Each test gets a new activity, created and resumed by setup, to host its popups.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * newChars is private to FlipTextView, so the field is made accessible and its array joined;
     * for example, '1','2','.','5','0' becomes "12.50".
     */
    private fun shown(flip: NumberFlipView) =
        (FlipTextView::class.java.getDeclaredField("newChars").apply { isAccessible = true }.get(flip) as Array<*>).joinToString("")

    @Test
    fun payoutDialogCountsTheAmountUp() {
        val clicks = ArrayList<Int>()
        val dialog = MakePaymentDialog(activity).apply {
            money = "12.5"
            bottomText = "已到账"
            ensureText = "好的"
            serviceUrl = ""
            payType = 2
            adPosition = ""
            callback = { clicks += it }
        }
        XPopup.Builder(activity).asCustom(dialog).show()
        val flip = dialog.findViewById<NumberFlipView>(R.id.flip_money_tv)
        // With no looper time advanced, the view still shows its starting zeros.
        assertEquals("00.00", shown(flip))
        idle(3000)
        // Three virtual seconds are enough for the count to reach 12.5, shown with two decimals.
        assertEquals("12.50", shown(flip))
        assertEquals("12.5yuan;", dialog.findViewById<TextView>(R.id.money_tv).text.toString())
        dialog.findViewById<View>(R.id.ensure_tv).performClick()
        idle(500)
        // The ensure click reaches the callback, with 2, only after looper time has passed.
        assertEquals(listOf(2), clicks)
    }

    @Test
    fun numberFlipCountsDownStepByStep() {
        val flip = NumberFlipView(activity)
        activity.setContentView(flip)
        var endedAt = 0L
        flip.setEndAnimationListener { endedAt = SystemClock.uptimeMillis() }
        val start = SystemClock.uptimeMillis()
        // 5 → 1 in steps of 1: after the first 100 ms flip, four of 250 ms (4, 3, 2, 1)
        flip.setValues(5f, 1f, 1000L, 1f, "%.0f")
        idle(3000)
        assertEquals("1", shown(flip))
        // 1100 is 100 + 4 × 250 from the schedule above, so the end listener must not fire before
        // the whole count-down has run.
        assertTrue("took ${endedAt - start} ms", endedAt - start >= 1100)
    }

    @Test
    fun successDialogShowsTheReviewStateOfABigWithdraw() {
        val closed = ArrayList<Int>()
        val dialog = WithdrawSuccessNewDialog(activity, "0.3", serviceEnabled = true, bigBtnText = "联系客服") { closed += it }
        XPopup.Builder(activity).asCustom(dialog).show()
        idle(50)
        // The amount is shown as given, with a plus sign and no reformatting to two decimals.
        assertEquals("+0.3", dialog.findViewById<TextView>(R.id.moneyTv).text.toString())
        assertEquals("联系客服进行人工审核", dialog.findViewById<TextView>(R.id.centerDescTv).text.toString())
        assertEquals("联系客服", dialog.findViewById<TextView>(R.id.ensureTv).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.grayGroup).visibility)
        dialog.findViewById<View>(R.id.closeIv).performClick()
        // Close reports 1 synchronously, with no idle needed.
        assertEquals(listOf(1), closed)

        val big = WithdrawSuccessBigDialog(activity).apply {
            money = "120"
            descText = "大额tx;审核中"
            callback = { closed += it }
        }
        XPopup.Builder(activity).asCustom(big).show()
        idle(50)
        assertEquals("+120", big.findViewById<TextView>(R.id.moneyTv).text.toString())
        big.findViewById<View>(R.id.ensureTv).performClick()
        // The big dialog's ensure adds 2 after the small dialog's 1 in the shared list.
        assertEquals(listOf(1, 2), closed)
    }
}
