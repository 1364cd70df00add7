/*
 * Full-screen activity that shows a splash ad already loaded by SplashPageAd. The ad arrives
 * through a companion field: start stores it and launches the activity, and onCreate takes it and
 * clears the field. If the ad is ready, each JlSplashAd callback is logged and forwarded to the
 * SplashPageAd listener; otherwise the listener gets onFail and the activity finishes at once.
 */
package com.garrilix.wrapper.ad.bidding.splashPage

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

class SplashAdActivity : AppCompatActivity() {

    private val TAG = "JLAd-SplashBiddingActivity"
    var ad: SplashPageAd? = null

    /**
     * Looked up lazily because the view exists only after setContentView in onCreate.
     */
    val adContainer by lazy {
        findViewById<FrameLayout>(R.id.splash_ad_container)
    }

    companion object {
        private var pendingAd: SplashPageAd? = null

        private fun setPendingAd(ad: SplashPageAd?) {
            SplashAdActivity.pendingAd = ad
        }

        fun start(ad: SplashPageAd, activity: Activity) {
            preparePendingAd(ad)
            val intent = Intent(activity, SplashAdActivity::class.java)
            activity.startActivity(intent)
        }

        fun preparePendingAd(ad: SplashPageAd?) {
            setPendingAd(ad)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_core_splash_bidding)

        ad = pendingAd
        // Clearing the field stops a later launch from showing the same ad again.
        pendingAd = null

        StatusBarHelper.setFullScreen(this, false)

        // 屏蔽返回键
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            // An empty handler consumes the back press, so the user cannot leave before the ad
            // closes.
            override fun handleOnBackPressed() {}
        })

        if (ad?.ad != null && ad?.ad?.isAdReady() == true) {
            ad?.ad?.splashListener = object : JlSplashAd.SplashListener {
                override fun onSplashShow(ad: JlSplashAd) {
                    Log.d(TAG, "onAdShow() called")
                    this@SplashAdActivity.ad?.adListener?.onShow(this@SplashAdActivity.ad!!)
                }

                override fun onSplashClick(ad: JlSplashAd) {
                    Log.d(TAG, "onAdClicked() called")
                    this@SplashAdActivity.ad?.adListener?.onClicked(this@SplashAdActivity.ad!!)
                }

                override fun onSplashClose(ad: JlSplashAd, closeType: Int) {
                    Log.d(TAG, "onAdClose() called with: closeType = $closeType")
                    this@SplashAdActivity.ad?.adListener?.onClose(
                        this@SplashAdActivity.ad!!,
                        closeType
                    )
                    // Closing is the only callback that ends the activity; show, click and finish
                    // only report.
                    finish()
                }

                override fun onSplashFinish(ad: JlSplashAd) {
                    Log.d(TAG, "onSuccess() called")
                    this@SplashAdActivity.ad?.adListener?.onSuccess(this@SplashAdActivity.ad!!)
                }
            }
            ad?.ad?.showInContainer(adContainer)
        } else {
            // Covers both a missing ad and one that is not ready, each reported with code -1.
            ad?.adListener?.onFail(-1, "无开屏广告可展示")
            finish()
        }
    }

}
