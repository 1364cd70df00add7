/*
 * Bridges JavaScript running in a WebView to native ad display. Each bridge method logs, then
 * moves onto the UI thread through runOnUiThread, because JavascriptInterface calls arrive on a
 * background thread. Feed ad requests are forwarded to a JsListener registered through
 * setFeedAdJsListener; popup, full-screen, reward and interstitial requests go straight to
 * AdFacade. On success, those AdFacade calls run a result function in the page through a
 * javascript: URL. Several methods share one JavaScript name and differ only in argument count.
 */
package com.garrilix.feed

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import unnamed.AdFacade
import unnamed.AdHelper.ResultCallback

class FeedAdJsInteraction constructor(webView: WebView, activity: FragmentActivity) :
    ToolJsInterface(webView, activity) {
    val TAG = "FeedAdJsInteraction"
    /**
     * Stays null until setFeedAdJsListener is called; feed insert requests arriving before then
     * are silently dropped by the safe call.
     */
    private var jsListener: JsListener? = null
    /**
     * Refers to the same activity passed to the superclass and is used as the host for AdFacade
     * calls.
     */
    var mActivity: FragmentActivity = activity

    /**
     * Implemented by the screen that renders feed ads; the color channels and space value come
     * from the page unchanged, and the adId and tabId defaults let the shorter bridge overloads
     * omit them.
     */
    interface JsListener {
        fun insertFeedAD(r: Int, g: Int, b: Int, space: Int, adId: String = "")
        fun insertSmallFeedAD(r: Int, g: Int, b: Int, space: Int, adId: String = "", tabId: String = "")
    }

    fun setFeedAdJsListener(jsListener: JsListener?) {
        this.jsListener = jsListener
    }

    @JavascriptInterface
    fun insertFeedAD(r: Int, g: Int, b: Int, space: Int) {
        Log.d(TAG, "insertFeedAD() called-context:${webView.context}")
        activity.runOnUiThread {
            jsListener?.insertFeedAD(r, g, b, space)
        }
    }

    @JavascriptInterface
    fun insertSmallFeedAD(r: Int, g: Int, b: Int, space: Int) {
        Log.d(TAG, "insertSmallFeedAD called-context:${webView.context}")
        activity.runOnUiThread {
            // Skips the request once the activity is finishing or destroyed, so no ad is attached
            // to a window that is going away.
            if (!activity.isFinishing && !activity.isDestroyed) {
                jsListener?.insertSmallFeedAD(r, g, b, space)
            }
        }
    }


    @JavascriptInterface
    fun showCpAd(text: String, tips: String) {
        Log.d(TAG, "showCpAd() called")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // onFail is empty, so the page hears back only on success, through showCpAdResult.
                AdFacade.loadAd(mActivity, text, object : ResultCallback {
                    override fun onFail(code: Int, errorMsg: String) {
                    }

                    override fun onSuccess(adId: String?) {
                        Log.d(TAG, "closeCpAd()")
                        // Runs the global function of that name in the page, so the page must
                        // define it.
                        webView.loadUrl("javascript:showCpAdResult()")
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun showKpBiddingAd(text: String, tips: String) {
        Log.d(TAG, "showKpBiddingAd() called")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                AdFacade.showFullScreenAd(mActivity, text, object : ResultCallback {
                    override fun onFail(code: Int, errorMsg: String) {
                    }

                    override fun onSuccess(adId: String?) {
                        Log.d(TAG, "closeKpBiddingAd()")
                        webView.loadUrl("javascript:showKpBiddingAdResult()")
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun showRewardAd(text: String, tips: String) {
        Log.d(TAG, "showRewardAd() called")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Always requests ad type 0; the three-argument showRewardAd overload lets the
                // page choose the type instead.
                AdFacade.showVideoAd(mActivity, text, tips, 0, object : ResultCallback {
                    override fun onFail(code: Int, errorMsg: String) {
                    }

                    override fun onSuccess(adId: String?) {
                        Log.d(TAG, "closeRewardAd()")
                        webView.loadUrl("javascript:showRewardAdResult()")
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun showRewardBiddingAd(text: String, tips: String) {
        Log.d(TAG, "showRewardBiddingAd() called")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Despite the method name, this shows an interstitial ad and reports success
                // through showRewardBiddingAdResult.
                AdFacade.showInterstitialAd(mActivity, text, callback = object : ResultCallback {
                    override fun onFail(code: Int, errorMsg: String) {
                    }

                    override fun onSuccess(adId: String?) {
                        Log.d(TAG, "closeRewardBiddingAd()")
                        webView.loadUrl("javascript:showRewardBiddingAdResult()")
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun showTwoRewardAd(text: String, tips: String, firstAdType: Int, secondAdType: Int) {
        Log.d(TAG, "showTwoRewardAd() called:firstType:${firstAdType},secondType:${secondAdType}，tips:${tips}")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                AdFacade.showVideoAd(mActivity, text, tips, firstAdType, object : ResultCallback {
                    override fun onFail(code: Int, errorMsg: String) {
                        Log.d(TAG, "onFail()")
                        // Only first type 2 reports a result to the page on failure; other types
                        // fail silently.
                        if (firstAdType == 2) {
                            webView.loadUrl("javascript:showRewardAdResult()");
                        }
                    }

                    override fun onSuccess(adId: String?) {
                        Log.d(TAG, "closeTwoRewardAd()")
                        webView.loadUrl("javascript:showRewardAdResult()");
                    }

                    override fun onAdShow(adId: String?) {
                        // A secondAdType of -1 means no second ad.
                        if (secondAdType == -1) {
                            return
                        }
                        AdFacade.showVideoAd(mActivity, text, tips, secondAdType, object : ResultCallback {
                            override fun onFail(code: Int, errorMsg: String) {
                            }

                            override fun onSuccess(adId: String?) {

                            }
                        })
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun insertFeedAD(r: Int, g: Int, b: Int, space: Int, text: String) {
        Log.d(TAG, "insertFeedAD() called-context:${webView.context}")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                jsListener?.insertFeedAD(r, g, b, space, text)
            }
        }
    }

    @JavascriptInterface
    fun insertSmallFeedAD(r: Int, g: Int, b: Int, space: Int, text: String) {
        Log.d(TAG, "insertSmallFeedAD called-context:${webView.context}")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                jsListener?.insertSmallFeedAD(r, g, b, space, text)
            }
        }
    }

    @JavascriptInterface
    fun showRewardAd(text: String, tips: String, adType: Int) {
        Log.d(TAG, "showRewardAd-type() called:${adType}")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                AdFacade.showVideoAd(mActivity, text, tips, adType, object : ResultCallback {
                    override fun onFail(code: Int, errorMsg: String) {
                    }

                    override fun onSuccess(adId: String?) {
                        Log.d(TAG, "closeRewardAd()")
                        webView.loadUrl("javascript:showRewardAdResult()")
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun insertSmallFeedAD(r: Int, g: Int, b: Int, space: Int, text: String, tabId: String) {
        Log.d(TAG, "insertSmallFeedAD called-context:${webView.context}")
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                jsListener?.insertSmallFeedAD(r, g, b, space, text, tabId)
            }
        }
    }
}
