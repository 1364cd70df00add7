/*
 * Shows a bidding splash ad full screen in its own activity. A caller puts the ad in a static slot
 * through launch or stashAd and then starts the activity. onCreate takes the ad from that slot and
 * wires the splash listener so that show, click, finish and close events go to the ad's callback.
 * It then renders the ad into the layout container. Closing the splash reports completion and ends
 * the activity, and with no splash ad the activity closes at once.
 */
package com.garrilix.wrapper.ad.bidding.sri

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ad.R
import unnamed.JlSplashAd
import unnamed.StatusBarHelper

class SplashBiddingActivity : AppCompatActivity() {

    companion object {
        /**
         * The slot is shared across the process, so stashAd must run before the activity starts,
         * because onCreate reads the slot and clears it.
         */
        private var pendingAd: SRIBiddingAd? = null

        fun launch(ad: SRIBiddingAd, activity: Activity) {
            stashAd(ad)
            activity.startActivity(Intent(activity, SplashBiddingActivity::class.java))
        }

        /**
         * Passing null clears any ad that is waiting.
         */
        fun stashAd(ad: SRIBiddingAd?) {
            pendingAd = ad
        }
    }

    private val TAG = "JLAd-SplashBiddingActivity"
    var currentAd: SRIBiddingAd? = null
        private set
    /**
     * This is lazy so that the view lookup runs only after setContentView has installed the
     * layout.
     */
    val adContainer by lazy { findViewById<FrameLayout>(R.id.splash_ad_container) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_core_splash_bidding)
        StatusBarHelper.setFullScreen(this, false)

        // Taking the ad and clearing the slot means each stashed ad reaches one activity instance
        // only; a recreated instance finds null and closes.
        currentAd = pendingAd
        pendingAd = null

        // The callback is enabled but does nothing, so it consumes Back and the splash cannot be
        // dismissed that way.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //开屏广告展示时屏蔽返回键
            }
        })

        if (currentAd?.splashAd != null) {
            currentAd?.splashAd?.splashListener = object : JlSplashAd.SplashListener {
                // A finished splash maps to onAdClosed, while onSplashClose below maps to
                // onAdCompleted.
                override fun onSplashFinish(ad: JlSplashAd) {
                    Log.d(TAG, "onSuccess() called")
                    currentAd?.getCallback()?.onAdClosed(currentAd!!)
                }

                override fun onSplashShow(ad: JlSplashAd) {
                    Log.d(TAG, "onAdShow() called")
                    currentAd?.getCallback()?.onAdShown(currentAd!!)
                }

                // closeType is only logged, so every kind of close reports completion with true
                // and finishes the activity.
                override fun onSplashClose(ad: JlSplashAd, closeType: Int) {
                    Log.d(TAG, "onAdClose() called with: closeType = $closeType")
                    currentAd?.getCallback()?.onAdCompleted(currentAd!!, true)
                    finish()
                }

                override fun onSplashClick(ad: JlSplashAd) {
                    Log.d(TAG, "onAdClicked() called")
                    currentAd?.getCallback()?.onAdClicked(currentAd!!)
                }
            }
            currentAd?.splashAd?.showInContainer(adContainer)
        } else {
            finish()
        }
    }
}
