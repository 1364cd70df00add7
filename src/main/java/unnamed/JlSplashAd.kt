/*
 * Loads a splash ad through the TTAdSdk for one code id, keeps the rendered CSJSplashAd, and
 * passes its show, click and close events to a SplashListener. loadAd builds an AdSlot, which
 * carries fallback mediation position ids when the request has them, sets state to 1 and hands
 * loadListener to the SDK. A render success stores splashAd, sets state to 2, records the load
 * time and tells the inherited listener. A load or render failure sets state to -1 and reports
 * once. showInContainer only does something after a render success: it attaches splashAdListener
 * and moves the ad's view into the container.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.wrapper.ad.exception.JlAdException

class JlSplashAd private constructor(val mediaId: String, val config: SplashAdRequest?) : AdBase() {

    companion object {

        /**
         * The constructor is private, so this factory is the only way to get an instance; config
         * may be left null for a plain request.
         */
        fun create(mediaId: String, config: SplashAdRequest? = null): JlSplashAd {
            return JlSplashAd(mediaId, config)
        }
    }

    /**
     * Stays null until onSplashRenderSuccess, so the ecpm getters return null and isAdReady
     * returns false before then.
     */
    var splashAd: CSJSplashAd? = null
    /**
     * Is never reset, so the close and finish callbacks are delivered at most once for each
     * instance, even if the SDK reports a close more than once.
     */
    var splashClosed: Boolean = false
    private val tag: String = "JLAd-JlSplashAd"
    var splashListener: SplashListener? = null

    override fun getEcpmInfo(): MediationAdEcpmInfo? {
        return splashAd?.mediationManager?.showEcpm
    }

    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return splashAd?.mediationManager?.bestEcpm
    }

    fun isAdReady(): Boolean {
        return splashAd?.mediationManager?.isReady ?: false
    }

    /**
     * Does nothing while splashAd is null. The show, click and close listener is only attached
     * here, so splashListener gets no events before this call.
     */
    fun showInContainer(mSplashContainer: FrameLayout) {
        splashAd?.apply {
            setSplashAdListener(splashAdListener)
            var view: View = splashView
            // Android throws when a view that still has a parent is added to another ViewGroup, so
            // the view is detached first.
            removeFromParent(view)

            // Clears the container so that the splash view is its only child.
            mSplashContainer.removeAllViews()

            mSplashContainer.addView(view)
        }
    }

    /**
     * Returns an empty string when splashAd is null. The cache line is now minus the load time in
     * milliseconds, so a load time of 1000 with a current time of 4500 prints 3500.
     */
    override fun toString(): String {

        var sb: StringBuilder? = StringBuilder()

        splashAd?.apply {

            sb?.append("AdName:${mediationManager.bestEcpm.sdkName}")
            sb?.append("\n")

            sb?.append("预测Ecpm：${mediationManager.bestEcpm.ecpm}")
            sb?.append("\n")

            sb?.append("展示的Ecpm：${mediationManager.showEcpm?.ecpm}")
            sb?.append("\n")

            sb?.append("缓存时长：${System.currentTimeMillis() - getLoadTime()}")
            sb?.append("\n")

            sb?.append("isReady()：${isAdReady()}")
            sb?.append("\n")
        }

        return sb.toString()
    }


    /**
     * Only a load still in progress (state 1) blocks a call. Loaded, shown or failed instances
     * start a new request.
     */
    fun loadAd(context: Context) {

        // 1 = 加载中
        if (state == 1) return

        // info is null when there is no config or no mediationConfig. Otherwise primary,
        // secondary, tertiary and quaternary go in that order to the four position-id parameters
        // of MediationSplashInfo.
        var info: MediationSplashInfo? = config?.let {
            if (null != it.mediationConfig) {
                MediationSplashInfo(
                    it.mediationConfig?.primary, it.mediationConfig?.secondary,
                    it.mediationConfig?.tertiary, it.mediationConfig?.quaternary
                )
            } else {
                null
            }
        }

       // The accepted image size is the full screen in pixels, read from the application context.
       var adSlot = AdSlot.Builder()
            .setCodeId(mediaId)
            // 用户id,非必传
            .setUserID(config?.userId)
           .setImageAcceptedSize(getScreenWidth(context), getScreenHeight(context))
            .setMediationAdSlot(
               MediationAdSlot.Builder()
                   .setMuted(false)
                   .setVolume(1f)
                   .setBidNotify(true)
                   .setSplashPreLoad(true)
                   .setMediationSplashRequestInfo(info)
                   .build()
           )
            .build()


        var adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)

        // The state is set before the request is issued, so a state written by a load callback is
        // not overwritten afterwards.
        state = 1

        adNative.loadSplashAd(adSlot, loadListener,3500)
    }

    private val loadListener = object : TTAdNative.CSJSplashAdListener {

        // Only logs. The ad is not stored here and state stays at 1 until the render callback
        // arrives.
        override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {

            Log.d(tag, "onSplashLoadSuccess() called")

        }

        override fun onSplashLoadFail(p0: CSJAdError?) {

            Log.e(
                tag,
                "onSplashLoadFail() called with: code:${p0?.code},msg:${p0?.msg}"
            )
            // -1 = 失败
            if (state != -1) {
                state = -1
                listener?.onAdError(
                    JlAdException(
                        p0?.code ?: -1,
                        p0?.msg ?: "开屏加载失败了"
                    )
                )
            }
        }

        override fun onSplashRenderSuccess(p0: CSJSplashAd?) {

            Log.d(tag, "onSplashRenderSuccess() called with: p0 = ${p0}")
            splashAd = p0
            // 2 = 已加载
            state = 2
            // This timestamp is what toString subtracts for the cache duration.
            setLoadTime(System.currentTimeMillis())
            listener?.onAdLoaded()
        }

        override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?) {

            Log.e(
                tag,
                "onSplashRenderFail() called with: p0 = ${p0}, code:${p1?.code},msg:${p1?.msg}"
            )

            // Follows the same once-only rule as onSplashLoadFail, and shares state -1 with it, so
            // the two failures together are reported only once.
            if (state != -1) {
                state = -1
                listener?.onAdError(
                    JlAdException(
                        p1?.code ?: -1,
                        p1?.msg ?: "开屏渲染失败了"
                    )
                )
            }
        }

    }

    /**
     * 开屏展示、点击、关闭监听
     */
    private val splashAdListener = object : CSJSplashAd.SplashAdListener {

        override fun onSplashAdShow(p0: CSJSplashAd?) {

            Log.d(tag, "onSplashAdShow() called with: p0 = ${p0}")

            // 3 = 已展示
            state = 3
            splashListener?.onSplashShow(this@JlSplashAd)
        }

        // closeType is passed through unchanged, and onSplashClose always runs before
        // onSplashFinish.
        override fun onSplashAdClose(p0: CSJSplashAd?, p1: Int) {

            Log.d(tag, "onSplashAdClose() called with: p0 = ${p0}, closeType = ${p1}")
            if (splashClosed) {
                Log.e(tag, "onSplashAdClose() 多次调用警告")
                return
            }

            splashClosed = true
            splashListener?.onSplashClose(this@JlSplashAd, p1)
            splashListener?.onSplashFinish(this@JlSplashAd)
        }

        override fun onSplashAdClick(p0: CSJSplashAd?) {

            Log.d(tag, "onSplashAdClick() called with: p0 = ${p0}")
            splashListener?.onSplashClick(this@JlSplashAd)
        }

    }

    fun getScreenWidth(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.heightPixels
    }

    /**
     * Does nothing for a null view or a parent that is not a ViewGroup.
     */
    fun removeFromParent(view: View?) {
        if (view != null) {
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
    }

    /**
     * Its callbacks are only reached through splashAdListener, which means after showInContainer
     * has run.
     */
    interface SplashListener {
        fun onSplashShow(ad: JlSplashAd)
        fun onSplashClose(ad: JlSplashAd, closeType: Int)
        fun onSplashFinish(ad: JlSplashAd)
        fun onSplashClick(ad: JlSplashAd)
    }
}
