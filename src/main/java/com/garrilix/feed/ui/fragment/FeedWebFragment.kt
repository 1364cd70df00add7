/*
 * Hosts a web page in a JlWebView and bridges it to native withdrawal, photo saving and small feed
 * ads. initView reads the title and url, registers every interface from JsInterfaceRegistry, and
 * then loads the url. The page calls back through the FeedJsInteraction and FeedAdJsInteraction
 * listeners set up here. Replies go back to the page by loading javascript: URLs such as
 * withdrawSuccess, withdrawInterrupt, savePhotoResult and closeSmallFeedAd. Withdraw requests pass
 * to FeedWebViewModel, whose verifyFailed and withdrawResult values, observed in createObserver,
 * drive the replies. Photo saving runs through a permission check, and a denial is handled in
 * onPermissionDeny.
 */
package com.garrilix.feed.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.common.utils.ToastUtil
import com.garrilix.feed.FeedAdJsInteraction
import com.garrilix.feed.FeedJsInteraction
import com.garrilix.feed.R
import com.garrilix.feed.databinding.FragmentFeedWebBinding
import com.garrilix.feed.ui.viewmodel.FeedWebViewModel
import com.garrilix.toolweblib.widget.JlWebView
import unnamed.AdHelper
import unnamed.BannerAdPresenter
import unnamed.DimenUtils
import unnamed.FeedWebSaveImageCall
import unnamed.GsonUtils
import unnamed.ImageHelper
import unnamed.AdFacade
import unnamed.JsInterfaceRegistry
import unnamed.MainThreadExecutor
import unnamed.NumberParser
import unnamed.PermissionWeaver
import unnamed.PermissionResultReceiver
import unnamed.RequiresCalendarPermission
import unnamed.StatusBarHelper
import unnamed.TabFragments
import unnamed.MainThreadRunnable
import org.aspectj.lang.JoinPoint

class FeedWebFragment : WithdrawBaseFragment<FeedWebViewModel, FragmentFeedWebBinding>() {
    private val TAG = FeedWebFragment::class.java.simpleName
    /**
     * Fragment arguments take precedence over the activity intent extra; when neither is set it
     * stays null and no page is loaded.
     */
    private var url: String? = null

    /**
     * Read from the activity intent; an empty or missing value switches to a title-less
     * full-screen layout.
     */
    private var title: String? = null

    override fun createObserver() {
        super.createObserver()
        // Replaces any earlier WebViewClient on this view; this client only records the last
        // finished page in pageUrl.
        mDatabind.jlWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageUrl = url
            }
        }
        mViewModel.verifyFailed.observe(
            this
        ) {
            // Only a true value tells the page to interrupt; false is ignored.
            if (it) {
                Log.e(TAG, "提现中断")
                mDatabind.jlWebView.loadUrl("javascript:withdrawInterrupt()")
            }
        }
        mViewModel.withdrawResult.observe(
            this
        ) {
            Log.e(TAG, "提现成功，调用js方法传递数据:" + GsonUtils.toJson(it))
            // The result object is serialized with Gson and passed to the page as a single-quoted
            // string argument.
            mDatabind.jlWebView.loadUrl("javascript:withdrawSuccess('" + GsonUtils.toJson(it) + "')")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        title = lifecycleActivity?.intent?.getStringExtra("title")
        // With no title, the status bar is hidden and the screen goes full screen. With a title,
        // the status bar is made translucent and transparent over a full-screen layout.
        if (TextUtils.isEmpty(title)) {
            StatusBarHelper.setStatusBarHidden(lifecycleActivity, true)
            StatusBarHelper.setFullScreen(
                lifecycleActivity,
                true
            )
        } else {
            StatusBarHelper.setTranslucent(lifecycleActivity, true)
            StatusBarHelper.setStatusBarColor(lifecycleActivity, resources.getColor(R.color.transparent))
            StatusBarHelper.setFullScreen(
                lifecycleActivity,
                true
            )
        }
        url = arguments?.getString("url") ?: lifecycleActivity?.intent?.getStringExtra(
            "url"
        )
        Log.e(TAG, "title:$title")
        Log.e(TAG, "url:$url")
        // 添加JS接口
        addJsInterfaces()
        // 加载初始URL
        loadInitialUrl()

        // The title bar is shown only for a non-empty title, which matches the status bar choice
        // above.
        mDatabind.layoutTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        mDatabind.tvTitle.text = title

        // Back closes the whole host activity rather than going back in the web history.
        mDatabind.ivGoBack.setOnClickListener {
            lifecycleActivity?.finish()
        }
    }

    /**
     * Updated by the WebViewClient after each page finishes; it is null until the first page
     * loads.
     */
    var pageUrl: String? = null
    /**
     * Holds the last decoded photo so the posted save task can read it; a later onPhotosSaved call
     * overwrites it.
     */
    var pendingBitmap: Bitmap? = null//待保存的图片


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 添加JS接口
     */
    @SuppressLint("JavascriptInterface")
    private fun addJsInterfaces() {
        val webView: JlWebView = mDatabind.jlWebView
        // Each registered class must declare a (WebView, FragmentActivity) constructor, or
        // reflection throws and initView fails. Listeners are attached before the object is
        // exposed under its key, and one instance can receive both listeners.
        for ((key, value) in JsInterfaceRegistry.interfaces) {
            val interfaceInstance = value
                .getDeclaredConstructor(WebView::class.java, FragmentActivity::class.java)
                .newInstance(webView, lifecycleActivity)
            if (interfaceInstance is FeedJsInteraction) {
                setupFeedJsListener(interfaceInstance)
            }
            if(interfaceInstance is FeedAdJsInteraction){
                setupFeedAdJsListener(interfaceInstance)
            }
            mDatabind.jlWebView.addJavascriptInterface(interfaceInstance, key)
        }
    }

    /**
     * 设置JS接口监听器
     */
    private fun setupFeedJsListener(feedJsInteraction: FeedJsInteraction) {
        feedJsInteraction.setFeedJsListener(object : FeedJsInteraction.FeedJsListener {
            override fun onCloseDialog() {
                super.onCloseDialog()
            }

            override fun onPhotosSaved(data: Array<String>) {
                super.onPhotosSaved(data)
                Log.e(TAG, "data is empty:${data.isEmpty()}")
                // An empty array returns without any reply to the page.
                if (data.isEmpty()) return
                // The page sends the base64 image in chunks, which are joined in order; for
                // example, ["ab", "cd"] becomes "abcd".
                val stringBuilder = StringBuilder()
                data.forEach {
                    stringBuilder.append(it)
                }
                pendingBitmap = ImageHelper.fromBase64(stringBuilder)
                // A failed decode reports false to the page at once instead of going on to the
                // permission step.
                if (pendingBitmap == null) {
                    ToastUtil.show("图片保存失败")
                    mDatabind.jlWebView.loadUrl("javascript:savePhotoResult('false')")
                    return
                }
                // Saving is handed to the main thread, where the permission flow in
                // handleSavePhoto runs.
                MainThreadExecutor.execute(object : MainThreadRunnable {
                    override fun run() {
                        handleSavePhoto(pendingBitmap!!)
                    }
                })
            }

            override fun onWithdraw(contractCode: String?, isSignWithdraw: Boolean?) {
                try {
                    // A null contractCode throws at !! and, like a Gson parse error, lands in the
                    // catch, so a request that can't be built ends in withdrawInterrupt. A null
                    // isSignWithdraw counts as false.
                    var withdrawInfo = GsonUtils.fromJson(contractCode!!, WithdrawInfoBean::class.java)
                    if (withdrawInfo != null) {
                        withdrawInfo.is_sign_withdraw = isSignWithdraw ?: false
                        mViewModel.submitWithdraw(withdrawInfo)
                    } else {
                        mDatabind.jlWebView.loadUrl("javascript:withdrawInterrupt()")
                    }
                } catch (e: Exception) {
                    mDatabind.jlWebView.loadUrl("javascript:withdrawInterrupt()")
                }
            }
        })
    }

    private fun setupFeedAdJsListener(feedAdJsInteraction: FeedAdJsInteraction) {
        feedAdJsInteraction.setFeedAdJsListener(object : FeedAdJsInteraction.JsListener {
            // Left empty, so large feed ad requests are accepted and ignored.
            override fun insertFeedAD(
                marginTop: Int, width: Int, height: Int, fontSize: Int, adId: String
            ) {
            }

            override fun insertSmallFeedAD(
                marginTop: Int, width: Int, height: Int, fontSize: Int, adId: String, tabId: String
            ) {
                Log.e(TAG, "insertSmallFeedAD:" + tabId)
                // A non-numeric tabId parses to null and falls back to 0; for example, "x" gives
                // getTabIndex(0).
                val tabIndex = NumberParser.parseIntOrNull(tabId)
                val realIndex = TabFragments.getTabIndex(tabIndex ?: 0)
                // A page outside the tab shell places the ad on itself.
                val fragment = TabFragments.fragments.takeIf { this@FeedWebFragment in it }
                    ?.getOrNull(realIndex) as? FeedWebFragment ?: this@FeedWebFragment
                // The target is the tab at realIndex only when this fragment is itself in
                // TabFragments.fragments and that slot holds a FeedWebFragment. An out-of-range
                // index or another type falls back to this fragment. Inside apply, flAdContainer
                // and jlWebView belong to the target's binding.
                val binding = fragment.mDatabind
                binding.apply {
                    val params = flAdContainer.layoutParams as ViewGroup.MarginLayoutParams
                    // marginTop comes from the page in dp and is converted to pixels before it is
                    // applied.
                    params.topMargin = DimenUtils.dpToPx(marginTop)
                    flAdContainer.layoutParams = params
                    // The margin is already applied by the time this check stops a finishing or
                    // destroyed activity from loading the ad.
                    if (lifecycleActivity?.isFinishing == true || lifecycleActivity?.isDestroyed == true) return
                    AdFacade.showSmallFeedAd(
                        requireActivity(), binding.flAdContainer, adId, object : AdHelper.NativeAdListener {
                            override fun onAdLoaded(ad: BannerAdPresenter?) {
                                super.onAdLoaded(ad)
                            }

                            override fun onFail(code: Int, message: String?) {
                                super.onFail(code, message)
                            }

                            override fun onAdShowed(ad: BannerAdPresenter?) {
                                super.onAdShowed(ad)
                            }

                            override fun onAdClosed() {
                                super.onAdClosed()
                                // Tells the target fragment's page, which is not necessarily this
                                // one, that the ad was closed.
                                jlWebView.loadUrl("javascript:closeSmallFeedAd()")
                            }
                        })
                }
            }
        })
    }

    /**
     * 加载初始URL
     */
    private fun loadInitialUrl() {
        // A null url loads nothing, and the view stays blank.
        url?.let {
            mDatabind.jlWebView.loadUrl(it)
        }
    }

    /**
     * The scene value "photo" is what onPermissionDeny matches to report a failed save.
     */
    @RequiresCalendarPermission(scene = "photo", permissions = ["android.permission.WRITE_EXTERNAL_STORAGE"])
    private fun handleSavePhoto(bitmap: Bitmap) =
        // PermissionAspect runs the body (saveImage_aroundBody) once the permission is granted.
        PermissionWeaver.around(this, "handleSavePhoto", bitmap) { FeedWebSaveImageCall(arrayOf(this, bitmap, it)) }

    companion object {
        @JvmStatic
        fun saveImage_aroundBody(fragment: FeedWebFragment, bitmap: Bitmap, joinPoint: JoinPoint) {
            // saveImage is given the base64 form of the bitmap, and its result is passed to the
            // page as a string.
            val base64 = ImageHelper.toBase64(bitmap)
            val saved = ImageHelper.saveImage(fragment.context, base64)
            fragment.mDatabind.jlWebView.loadUrl("javascript:savePhotoResult('$saved')")
        }
    }

    /**
     * Receives the scene from the annotation on denial. "photo" reports a failed save, "phone"
     * starts message auth in the view model, and other scenes are ignored.
     */
    @PermissionResultReceiver
    fun onPermissionDeny(params: Array<String>, scene: String) {
        Log.e(TAG, "授权失败-scene：" + scene)
        if (scene == "photo") {
            ToastUtil.show("图片保存失败")
            mDatabind.jlWebView.loadUrl("javascript:savePhotoResult('${false}')")
        } else if (scene == "phone") {
            mViewModel.startMessageAuth()
        }
    }
}
