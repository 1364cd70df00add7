/*
 * Shows a full-height, undimmed dialog that hosts a web view, which loads the URL stored by
 * newInstance. In initView, each class in JsInterfaceRegistry is built by reflection with the web
 * view and the activity, then added to the page under its registry key. Feed interfaces get
 * listeners that close the dialog, submit withdrawals, or position and load ads. Withdrawal
 * outcomes come back from the view model's verifyFailed and withdrawResult and reach page
 * JavaScript through loadUrl. The URL and the last created instance live in the companion, so
 * newInstance must run before initView and show.
 */
package com.garrilix.feed.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.common.withdraw.bean.WithdrawResult
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.feed.FeedAdJsInteraction
import com.garrilix.feed.FeedJsInteraction
import com.garrilix.feed.R
import com.garrilix.feed.databinding.DialogCommonWebBinding
import com.garrilix.feed.ui.viewmodel.CommonWebDialogViewModel
import com.garrilix.toolweblib.widget.JlWebView
import unnamed.AdHelper
import unnamed.BannerAdPresenter
import unnamed.DimenUtils
import unnamed.GsonUtils
import unnamed.AdFacade
import unnamed.JsInterfaceRegistry
import unnamed.NativeAdPresenter
import unnamed.StatusBarUtils

// 通用的webDialog
class CommonWebDialogFragment : BaseWithdrawDialogFragment<CommonWebDialogViewModel, DialogCommonWebBinding>() {


    /**
     * Only a true value reaches the page and false is ignored; onWithdraw also calls this directly
     * when its input cannot be used.
     */
    private fun handleWithdrawInterrupt(withdrawInterrupt: Boolean) {
        // 中断提现
        if (withdrawInterrupt) {
            webView?.loadUrl("javascript:withdrawInterrupt()")
        }
    }

    /**
     * Serialises the result with GsonUtils and hands the JSON to the page's withdrawSuccess as a
     * single-quoted string literal, so the page gets text it must parse itself.
     */
    private fun onWithdrawSuccess(bean: WithdrawResult?) {
        // 通知提现成功
        webView?.loadUrl("javascript:withdrawSuccess('${GsonUtils.toJson(bean)}')")
    }

    /**
     * Adds the two withdrawal observers on top of the base ones, tied to this fragment's
     * lifecycle.
     */
    override fun createObserver() {
        super.createObserver()

        mViewModel.verifyFailed.observe(this) {
           handleWithdrawInterrupt(it)
        }
        mViewModel.withdrawResult.observe(this) {
           onWithdrawSuccess(it)
        }
    }

    companion object {
        /**
         * Shared by all instances: initView reads whatever newInstance stored last.
         */
        var url: String = ""
        private var instance: CommonWebDialogFragment? = null

        /**
         * A null url is stored as an empty string; each call replaces both the shared url and the
         * remembered instance.
         */
        fun newInstance(url: String?): CommonWebDialogFragment {
            if (url != null) {
                CommonWebDialogFragment.url = url
            } else {
                CommonWebDialogFragment.url = ""
            }
            instance = CommonWebDialogFragment()
            return instance!!
        }

    }

    /**
     * Created in initView and set to null in onDestroyView, so the safe calls below do nothing
     * once the view is gone.
     */
    var webView: JlWebView? = null

    @SuppressLint("JavascriptInterface")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        isCancelable = true
        dialog?.let {
            // The attributes are read, changed and assigned back so the window picks up the
            // change; the !! throws if the dialog has no window.
            val lp: WindowManager.LayoutParams = dialog?.window?.attributes!!
            lp.dimAmount = 0f
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // The !! on the colour throws if the fragment has no activity.
        StatusBarUtils.setStatusBarColor(
            activity, activity?.resources?.getColor(
                R.color.web_dialog_fragment_status_color
            )!!
        )
        // A transparent background with alpha 0 lets the undimmed dialog show what lies behind the
        // page.
        webView = JlWebView(requireContext(), null)
        webView?.setBackgroundColor(0)
        webView?.background?.alpha = 0
        // Clearing the container first keeps only one web view in it if initView runs again.
        mDatabind.webContainer.removeAllViews()
        mDatabind.webContainer.addView(webView)

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Skips recolouring when isDialogInvalid reports true, since the page can finish
                // loading after the dialog has closed.
                if (isDialogInvalid()) return
                StatusBarUtils.setStatusBarColor(
                    activity, activity?.resources?.getColor(
                        R.color.web_dialog_fragment_status_color
                    )!!
                )

            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }


        }

        // Each registry value must have a (WebView, FragmentActivity) constructor, or
        // getDeclaredConstructor throws; the instance is exposed to JavaScript under the entry's
        // key.
        JsInterfaceRegistry.interfaces.forEach {
            val javascriptInterface = it.value.getDeclaredConstructor(
                WebView::class.java, FragmentActivity::class.java
            ).newInstance(webView, requireActivity())
            if (javascriptInterface is FeedJsInteraction) {
                javascriptInterface.setFeedJsListener(object : FeedJsInteraction.FeedJsListener {
                    override fun onCloseDialog() {
                        super.onCloseDialog()
                        // Closing from the page dismisses with a placeholder result object.
                        dismissWithResult(Any())
                    }

                    override fun onPhotosSaved(successPaths: Array<String>) {
                        super.onPhotosSaved(successPaths)
                    }

                    // contractCode is JSON for a WithdrawInfoBean; a null code (through the !!), a
                    // parse error or a null bean all call withdrawInterrupt on the page instead of
                    // submitting.
                    override fun onWithdraw(contractCode: String?, isSignWithdraw: Boolean?) {
                        try {
                            val bean = GsonUtils.fromJson(contractCode!!, WithdrawInfoBean::class.java)
                            if (bean != null) {
                                // A missing isSignWithdraw counts as false.
                                bean.is_sign_withdraw = isSignWithdraw ?: false

                                mViewModel.submitWithdraw(bean)

                            } else {
                                handleWithdrawInterrupt(true)
                            }
                        } catch (e: Exception) {
                            handleWithdrawInterrupt(true)
                        }
                    }

                })
            } else if (javascriptInterface is FeedAdJsInteraction) {
                javascriptInterface.setFeedAdJsListener(object : FeedAdJsInteraction.JsListener {
                    override fun insertSmallFeedAD(
                        marginTop: Int,
                        width: Int,
                        height: Int,
                        fontSize: Int,
                        text: String,
                        tabId: String
                    ) {
                        // Moves baseLine's top margin to marginTop converted from dp to pixels,
                        // then loads the small feed ad, passing text through as adId.
                        val layoutParams = mDatabind.baseLine.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = DimenUtils.dp2px(marginTop)
                        mDatabind.baseLine.layoutParams = layoutParams
                        loadAd(true, text)
                    }

                    override fun insertFeedAD(
                        marginTop: Int,
                        width: Int,
                        height: Int,
                        fontSize: Int,
                        text: String
                    ) {
                        // Positions baseLine the same way as insertSmallFeedAD, but takes the
                        // showBannerAd path in loadAd.
                        val layoutParams = mDatabind.baseLine.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = DimenUtils.dp2px(marginTop)
                        mDatabind.baseLine.layoutParams = layoutParams
                        loadAd(false, text)
                    }

                })
            }
            // Every registry entry is added, whether or not it matched one of the two listener
            // types.
            webView?.addJavascriptInterface(
                javascriptInterface, it.key
            )
        }
        Log.e(TAG, "开始加载web--:$url")
        // Loads the shared url set by the most recent newInstance call.
        webView?.loadUrl(url)
    }


    override fun layoutId(): Int {
        return R.layout.dialog_common_web
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    /**
     * Both kinds of ad render into ttAdContainer; isSmallFeedAd picks showSmallFeedAd or
     * showBannerAd, and nothing loads if isDialogInvalid is true.
     */
    private fun loadAd(isSmallFeedAd: Boolean, adId: String?) {
        if (isDialogInvalid()) return
        if (isSmallFeedAd) {
            AdFacade.showSmallFeedAd(
                requireActivity(), mDatabind.ttAdContainer, adId, object : AdHelper.NativeAdListener {
                    override fun onAdLoaded(ad: BannerAdPresenter?) {
                        super.onAdLoaded(ad)

                    }

                    override fun onAdShowed(ad: BannerAdPresenter?) {
                        super.onAdShowed(ad)
                    }

                    override fun onFail(errorCode: Int, errorMsg: String?) {

                        super.onFail(errorCode, errorMsg)

                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        // Tells the page through closeSmallFeedAd that the small ad was closed;
                        // the banner path sends no such call.
                        webView?.loadUrl("javascript:closeSmallFeedAd()")
                        Log.e(TAG, "信息流关闭了---")
                    }
                })
        } else {

            AdFacade.showBannerAd(
                requireActivity(), mDatabind.ttAdContainer, adId, object : AdHelper.RewardAdListener {
                    override fun onAdLoaded(ad: NativeAdPresenter?) {
                        super.onAdLoaded(ad)

                    }

                    override fun onFail(errorCode: Int, errorMsg: String?) {
                        super.onFail(errorCode, errorMsg)

                    }


                    override fun onAdShowed(ad: NativeAdPresenter?) {
                        super.onAdShowed(ad)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.e(TAG, "信息流关闭了---")
                    }
                })
        }
    }


    /**
     * Shows the instance remembered by newInstance, which need not be this object, under TAG; a
     * null manager does nothing.
     */
    fun show(manager: FragmentManager?) {

        Log.e(TAG, "show-manager:${manager}")

        if (manager == null) return
        instance?.show(
            manager, TAG
        )
    }

    val TAG: String = CommonWebDialogFragment::class.java.simpleName

    override val isSkipOnDismiss: Boolean
        get() = false

    override fun onResume() {
        super.onResume()
        // isFirstResume stays true only until the first onResume.
        if (isFirstResume) {
            isFirstResume = false
        }

    }

    var isFirstResume: Boolean = true
    override fun dismissWithResult(result: Any?) {
        super.dismissWithResult(result)
    }

    /**
     * Releases the view model when the fragment leaves its activity, which comes after
     * onDestroyView.
     */
    override fun onDetach() {
        super.onDetach()
        mViewModel.release()
    }


    /**
     * Makes the window background transparent before the base class inflates the view, so only the
     * page and ads are drawn.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window = dialog.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * Destroys the web view and drops both it and the static instance, so later safe calls on
     * webView do nothing and show has nothing to display until newInstance runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        webView = null
        instance = null
    }

}
