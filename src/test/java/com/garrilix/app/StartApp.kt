package com.garrilix.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.descendants
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command: boots the app under Robolectric as a phone would, from each of its launcher activities,
 * lets the main looper run, starts each activity the app asks for, and prints the sequence of activities and
 * dialogs shown, with a PNG screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val screens = File("target/screens").apply { mkdirs() }
    private var shot = 0
    private val seen = HashSet<Any>()
    private var lastTop: Activity? = null
    private var lastViews = 0

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("START application ${app.javaClass.name}")
        // Each launcher entry in turn: the first agrees to the privacy dialog, the next start without it.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        for (entry in app.packageManager.queryIntentActivities(launcher, 0)) {
            println("START launcher ${entry.activityInfo.name}")
            run(app, Intent(launcher).setClassName(app, entry.activityInfo.name))
        }
    }

    private fun run(app: Application, launcher: Intent) {
        val activities = ArrayList<Activity>()
        var intent: Intent? = launcher
        var quiet = 0
        while (quiet < 5 && activities.size < 30) {
            if (intent != null) {
                val component = intent.component ?: intent.resolveActivity(app.packageManager)
                if (component == null) {
                    println("START no activity for $intent")
                } else {
                    val cls = Class.forName(component.className).asSubclass(Activity::class.java)
                    val activity = Robolectric.buildActivity(cls, intent.setComponent(component)).setup().get()
                    activities += activity
                    println("ACTIVITY ${cls.name}")
                }
            }
            // 2 s of the app's time, in steps that leave answers from the network threads time to arrive
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(25)
                // Views added to the screen on top (an ad shown in it, say) get a screenshot of their own.
                activities.lastOrNull { !it.isFinishing && !it.isDestroyed }?.let { record(it) }
            }
            val top = activities.lastOrNull { !it.isFinishing && !it.isDestroyed }
            if (top != null) record(top)
            intent = shadowOf(app).nextStartedActivity
            quiet = if (intent == null) quiet + 1 else 0
        }
        activities.filter { it.isFinishing }.forEach { println("FINISHED ${it.javaClass.name}") }
    }

    private fun record(activity: Activity) {
        // Each time an activity comes (back) on top.
        val views = (activity.window.decorView as ViewGroup).descendants.count()
        if (activity !== lastTop || views > lastViews) screenshot(activity.javaClass.simpleName, activity.window.decorView)
        lastTop = activity
        lastViews = views
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.let { fragments(it) }
        // A first run: the user taps the privacy dialog's agree button.
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.mapNotNull { it.view?.findViewById<View>(R.id.btnAgree) }?.forEach { println("TAP agree"); it.performClick() }
        ShadowDialog.getShownDialogs().filter { it.isShowing && seen.add(it) }.forEach {
            println("DIALOG ${it.javaClass.name}")
            it.window?.decorView?.let { view -> screenshot(it.javaClass.simpleName, view) }
        }
    }

    private fun fragments(list: List<Fragment>) {
        for (fragment in list) {
            if (!fragment.isAdded || !seen.add(fragment)) continue
            println((if (fragment is DialogFragment) "DIALOG " else "FRAGMENT ") + fragment.javaClass.name)
            (fragment.view as? ViewGroup)?.descendants?.filterIsInstance<WebView>()?.forEach { println("PAGE ${it.url}") }
            fragments(fragment.childFragmentManager.fragments)
        }
    }

    private fun screenshot(name: String, view: View) {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(++shot, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN $file")
    }
}
