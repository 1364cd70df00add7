/*
 * Shows a SplashView for the module named in the "module_type" extra. A timer closes the screen
 * after 3000 ms unless the view reports that it is showing. Once it does, the timer is cancelled,
 * back is blocked, and the screen closes only when the view's onClose fires.
 */
package com.garrilix.feed.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import androidx.annotation.Keep
import com.garrilix.feed.innersplash.SplashView
import unnamed.StatusBarHelper

@Keep
class InnerSplashActivity : Activity() {
    /**
     * A Handler built without a looper takes the looper of the thread creating the activity, which
     * is the main thread.
     */
    private var handler = Handler()

    /**
     * Cleared in onShow, after which back presses are ignored.
     */
    var allowBack: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarTransparent(this, true)
        StatusBarHelper.setNavigationBarTransparent(this, true)
        val moduleType = intent?.getStringExtra("module_type")
        val splashView = SplashView(this).apply {
            attachToActivity(moduleType)
        }
        // Fallback close if the view never reports onShow.
        handler.postDelayed({
            finish()
        }, 3000)
        splashView.closeListener = object : SplashView.CloseListener {
            override fun onClose() {
                finish()
            }

            override fun onShow() {
                // Cancels the 3000 ms fallback, so closing is left to onClose.
                handler.removeCallbacksAndMessages(null)
                allowBack = false
            }
        }
    }

    override fun onBackPressed() {
        if (allowBack) {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Removes any pending delayed finish once the activity is already finishing.
        handler.removeCallbacksAndMessages(null)
    }
}
