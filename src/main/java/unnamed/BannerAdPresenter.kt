/*
 * Shows one mediated feed ad as a banner inside a FrameLayout supplied by the caller. A caller
 * first calls render. For express ads, render asks the SDK to draw the ad and waits for its
 * success callback; self-rendered ads are reported ready at once. The caller then calls show,
 * which picks a layout type from getLayoutType, builds a view holder, binds the ad's views and
 * swaps the result into the container. Shows, clicks, failures and closes all go to the one
 * BannerAdListener set through setListener, which the express render listener, the interaction
 * listener, the close icon and the dislike callback share.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.ad.R

class BannerAdPresenter(val nativeAd: TTFeedAd) : AdBase() {
    /**
     * Log tag used by every Log call in this class, including those inside the anonymous
     * listeners.
     */
    val tag = "JlBannerNativeAd"

    fun setListener(listener: BannerAdListener?) {
        this.bannerListener = listener
    }

    fun getBannerListener(): BannerAdListener? {
        return bannerListener
    }

    /**
     * Stays null until setListener is called. Every forwarding call uses a safe call, so events
     * that arrive before a listener is set are dropped without error.
     */
    private var bannerListener: BannerAdListener? = null

    /**
     * Reports the ecpm of the ad actually shown, while getBidEcpmInfo reports the best one. Both
     * return null when the ad has no mediation manager.
     */
    override fun getEcpmInfo(): MediationAdEcpmInfo? {
        return nativeAd?.mediationManager?.showEcpm
    }

    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return nativeAd?.mediationManager?.bestEcpm
    }

    /**
     * onFail is raised only by an express render failure. onClose is raised by the close icon when
     * there is no dislike option, or by a selection in the dislike dialog.
     */
    interface BannerAdListener {
        fun onAdShow(ad: BannerAdPresenter)
        fun onAdClick(ad: BannerAdPresenter)
        fun onFail(code: Int, msg: String)

        fun onClose()
    }

    fun render(callback: RenderCallback) {
        // The isExpress test here matches the first check in getLayoutType, so an ad rendered by
        // the SDK here is always placed through type 7 in show.
        val manager = nativeAd.mediationManager
        // Express ads are drawn by the mediation SDK, so callback.onReady fires only from
        // onRenderSuccess; on a render failure bannerListener.onFail is called and the callback is
        // never reached.
        if (manager != null && manager.isExpress) {
            // The listener is attached before render is called, so the render result is delivered
            // to it.
            nativeAd.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onAdClick() {
                    Log.d(tag, "onAdClick() called")
                    bannerListener?.onAdClick(this@BannerAdPresenter)
                }

                override fun onAdShow() {
                    Log.d(tag, "onAdShow() called")
                    bannerListener?.onAdShow(this@BannerAdPresenter)
                }

                // The SDK passes the message before the code, so the two are swapped to fit
                // onFail(code, msg).
                override fun onRenderFail(view: View, s: String, i: Int) {
                    bannerListener?.onFail(i, s)
                    Log.e(tag, "onRenderFail() called with: view = $view, s = $s, i = $i")
                }

                // The size and flag arguments are ignored here. show later reads the rendered view
                // from nativeAd.adView.
                override fun onRenderSuccess(view: View, v: Float, v1: Float, b: Boolean) {
                    callback.onReady(this@BannerAdPresenter)
                }
            })
            nativeAd.render()
        } else {
            // Self-rendered ads need no SDK render step, because show binds them into our own
            // layout, so they are reported ready at once.
            callback.onReady(this)
        }
    }

    /**
     * Expects render to have reported ready first, because the type 7 branch attaches
     * nativeAd.adView as the SDK rendered it.
     */
    fun show(mActivity: Activity, adContainer: FrameLayout) {
        val layoutId = getLayoutType()
        val inflater = LayoutInflater.from(mActivity)
        // Inflated without attaching to the container, so the view has no parent and can be added
        // after binding.
        val adView = inflater.inflate(R.layout.banner_feed_ad_view_layout, adContainer, false)
        // imageMode 5、15 为视频素材
        val isVideo =
            nativeAd.imageMode == 5 || nativeAd.imageMode == 15
        // Type 7 wraps a new FrameLayout that will hold the SDK view. Every other type, including
        // 0, gets a FeedAdViewHolder over the inflated layout. For example, imageMode 5 maps to
        // type 4 and sets isVideo to true, so the media container is shown.
        val holder: BaseViewHolder =
            if (layoutId == 7) ExpressViewHolder(FrameLayout(mActivity)) else FeedAdViewHolder(adView, nativeAd, isVideo)
        Log.d(tag, "show() $this \n ${holder.javaClass.name}")
        // Type 0, which comes from an unmapped imageMode, falls to the else branch, so the
        // container is left exactly as it was.
        when (layoutId) {
            // Types 1 to 6 all share one layout, and the cast holds because holder is built as
            // FeedAdViewHolder above for every type but 7.
            1, 2, 3, 4, 5, 6 -> {
                bindAdView(
                    holder.itemView!!,
                    holder as FeedAdViewHolder,
                    nativeAd,
                    holder.viewBinder,
                    mActivity
                )
                // The container is cleared first so that repeated show calls never stack two
                // banners.
                adContainer.removeAllViews()
                adContainer.addView(holder.itemView)
            }
            7 -> {
                if (holder is ExpressViewHolder) {
                    // The SDK view is first detached from any earlier parent, because a View can
                    // have only one parent and addView would otherwise throw.
                    DimenUtils.removeFromParent(nativeAd.adView)
                    holder.expressContainer.removeAllViews()
                    holder.expressContainer.addView(nativeAd.adView)
                    adContainer.removeAllViews()
                    adContainer.addView(holder.itemView)
                }
            }
            else -> {}
        }
    }

    /**
     * 渲染渠道广告
     */
    fun bindAdView(
        itemView: View?,
        viewHolder: BannerViewHolder,
        ttNativeAd: TTFeedAd,
        viewBinder: MediationViewBinder,
        activity: Activity
    ) {
        // Returns without binding anything while the activity is finishing or destroyed. show
        // still clears the container and adds the unbound layout afterwards.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // When the ad has a dislike option, the close icon opens the dialog and onClose waits for
        // a selection. Without one, the icon calls onClose directly and its visibility is left as
        // the layout defines it.
        if (ttNativeAd.mediationManager.hasDislike()) {
            //dislike设置
            val dislikeDialog = ttNativeAd.getDislikeDialog(activity)
            viewHolder.mDislike.visibility = View.VISIBLE
            viewHolder.mDislike.setOnClickListener { view: View? ->
                bindDislike(
                    dislikeDialog
                )
            }
        } else {
            viewHolder.mDislike.setOnClickListener { view: View? ->
                onCloseClick(
                    view
                )
            }
        }
        //合规信息接入
        bindComplianceInfo(ttNativeAd, viewHolder)

        //可点击view的集合
        val clickViewList: MutableList<View?> = ArrayList()
        // The whole item plus the title, description and icon are passed as the click list. The
        // creative button alone forms the creative list.
        clickViewList.add(itemView)
        clickViewList.add(viewHolder.mTitle)
        clickViewList.add(viewHolder.mDescription)
        clickViewList.add(viewHolder.mIcon)

        //触发创意广告的view（点击下载或拨打电话）
        val creativeViewList: MutableList<View?> = ArrayList()
        creativeViewList.add(viewHolder.mCreativeButton)
        //注册广告
        ttNativeAd.registerViewForInteraction(
            activity, itemView as ViewGroup?, clickViewList, creativeViewList,
            null, createInteractionListener(), viewBinder
        )
        // Texts are filled after registration. An empty description falls back to the ad source,
        // and to an empty string when the source is empty too.
        viewHolder.mTitle.text = ttNativeAd.title
        viewHolder.mDescription.text = ttNativeAd.description
        if (TextUtils.isEmpty(ttNativeAd.description)) {
            viewHolder.mDescription.text =
                if (TextUtils.isEmpty(ttNativeAd.source)) "" else ttNativeAd.source
        }
        // The icon is loaded only when the ad has an icon with a non-empty url. Otherwise mIcon
        // keeps whatever FeedAdViewHolder loaded into it, which may be the first entry of
        // imageList.
        var iconUrl: String? = null
        if (ttNativeAd.icon != null) {
            iconUrl = ttNativeAd.icon!!.imageUrl
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(activity).load(iconUrl).into(viewHolder.mIcon)
        }
        val creativeButton = viewHolder.mCreativeButton
        // 按交互类型设置创意按钮文案
        when (ttNativeAd.interactionType) {
            // Types 2, 3 and 4 use the ad's buttonText when it is non-empty and a fixed label
            // otherwise. Type 5 always uses a fixed label. Any other type hides the button and
            // shows a toast.
            2, 3 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text =
                    if (TextUtils.isEmpty(ttNativeAd.buttonText)) "查看详情" else ttNativeAd.buttonText
            }
            4 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text =
                    if (TextUtils.isEmpty(ttNativeAd.buttonText)) "立即下载" else ttNativeAd.buttonText
            }
            5 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = "立即拨打"
            }
            else -> {
                creativeButton.visibility = View.GONE
                Toast.makeText(activity, "交互类型异常", Toast.LENGTH_SHORT).show()
            }
        }
    }

    interface RenderCallback {
        /**
         * Both render paths pass this presenter, so the argument is never null as called here.
         */
        fun onReady(ad: BannerAdPresenter?)
    }

    /**
     * 绑定合规信息
     */
    fun bindComplianceInfo(ad: TTFeedAd?, viewHolder: BannerViewHolder?) {
        // Returns at once without a holder. With compliance info, each optional text view that
        // exists gets a labelled field; without it, only the compliance layout is hidden.
        if (viewHolder == null) {
            return
        }
        if (ad != null && (ad.complianceInfo != null)) {
            val complianceLayout = viewHolder.complianceLayout
            if (complianceLayout != null) {
                complianceLayout.visibility = View.VISIBLE
            }
            val complianceInfo = ad.complianceInfo
            if (viewHolder.appName != null) {
                viewHolder.appName!!.text = "应用名称：" + complianceInfo.appName
            }
            if (viewHolder.developer != null) {
                viewHolder.developer!!.text = "开发者：" + complianceInfo.developerName
            }

            //应用隐私政策url和版本号
            if (viewHolder.privacyUrl != null) {
                viewHolder.privacyUrl!!.text = "隐私url：" + complianceInfo.privacyUrl
            }
            if (viewHolder.version != null) {
                viewHolder.version!!.text = "版本号：" + complianceInfo.appVersion
            }
            if (viewHolder.permissions != null) {
                viewHolder.permissions!!.text =
                    "权限内容:" + formatPermissions(complianceInfo.permissionsMap)
            }
        } else {
            val complianceLayout = viewHolder.complianceLayout
            if (complianceLayout != null) {
                complianceLayout.visibility = View.GONE
            }
        }
    }

    /**
     * A null map gives an empty string. Each entry is appended as key, a comma and a space, then
     * value, so {"a": "b"} gives "a, b"; a null key or value is appended as the text null.
     */
    fun formatPermissions(permissions: Map<String?, String?>?): String {
        if (permissions == null) {
            return ""
        }
        val formatBuilder = StringBuilder()
        for ((key, value) in permissions) {
            formatBuilder.append(key).append(", ").append(value)
        }
        return formatBuilder.toString()
    }

    /**
     * Looks up the self-render views in the inflated banner layout, sets the visibility of the
     * image and media views, and builds a view binder whose ids point into that same layout.
     */
    class FeedAdViewHolder(
        itemView: View,
        ad: TTFeedAd,
        isVideo: Boolean
    ) : BannerViewHolder(itemView) {

        init {
            //根据自己的模板样式，找view的id设置
            //广告标题
            mTitle = itemView.findViewById(R.id.feedAdTitleTv)
            //广告文本
            mDescription = itemView.findViewById(R.id.feedAdDesTv)
            //icon
            mIcon = itemView.findViewById(R.id.feedAdIconIv)
            //关闭按钮
            mDislike = itemView.findViewById(R.id.feedAdCloseIv)
            // 广告视频容器
            mediaContainer = itemView.findViewById(R.id.feedAdVideo)
            //创意按钮
            mCreativeButton = itemView.findViewById(R.id.btn_listitem_creative)
            //广告logo标识
            bindLogoLayout(itemView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout?)
            //可点击的区域
            bindContentLayout(itemView.findViewById(R.id.feedContentLay))
            //设置广告图片
            val imageView = mIcon
            if (imageView != null) {
                // The first image of imageList is loaded into mIcon, the same view that bindAdView
                // later fills from the icon url when the ad has one.
                if (ad.imageList != null && ad.imageList.size > 0) {
                    val ttImage = ad.imageList[0]
                    if (mIcon != null) {
                        mIcon!!.visibility = View.VISIBLE
                    }
                    Glide.with(AppContextHolder.context).load(ttImage.imageUrl)
                        .into(imageView)
                } else {
                    if (mIcon != null) {
                        mIcon!!.visibility = View.GONE
                    }
                }
            }
            // These visibility settings override the imageList branch above. Video ads hide mIcon
            // and show the media container; other ads show mIcon even when imageList was empty.
            if (isVideo) {
                if (mIcon != null) {
                    mIcon!!.visibility = View.GONE
                }
                if (mediaContainer != null) {
                    mediaContainer!!.visibility = View.VISIBLE
                }
            } else {
                if (mIcon != null) {
                    mIcon!!.visibility = View.VISIBLE
                }
                if (mediaContainer != null) {
                    mediaContainer!!.visibility = View.GONE
                }
            }
            // Every id here must exist in banner_feed_ad_view_layout, which show inflates, so
            // renaming an id in that layout means changing it here as well.
            val builder = MediationViewBinder.Builder(R.layout.banner_feed_ad_view_layout)
                .titleId(R.id.feedAdTitleTv)
                .descriptionTextId(R.id.feedAdDesTv)
                .mediaViewIdId(R.id.feedAdVideo)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.feedContentLay)
                .iconImageId(R.id.feedAdIconIv)
            viewBinder = builder.build()
        }
    }

    /**
     * 获取GroMore广告素材展示样式
     */
    fun getLayoutType(): Int {
        val mediationManager = nativeAd?.mediationManager
        // Express ads are checked first, so their imageMode is never consulted.
        if (mediationManager != null && mediationManager.isExpress) {
            return 7
        }
        val layout: Int
        // 按素材的imageMode映射为布局类型
        val imageMode = nativeAd?.imageMode
        // Example mappings: imageMode 4 gives 1, 5 gives 4, 15 gives 6 and 16 gives 5. Any mode
        // not listed gives 0, which show does not draw.
        layout = if (imageMode == 2) {
            2
        } else if (imageMode == 3) {
            3
        } else if (imageMode == 4) {
            1
        } else if (imageMode == 5) {
            4
        } else if (imageMode == 16) {
            5
        } else if (imageMode == 15) {
            6
        } else {
            0
        }
        return layout
    }

    /**
     * Holds only the root view, so show can log and attach either holder kind the same way.
     */
    open class BaseViewHolder(val itemView: View?)
    /**
     * The container itself is the root view that show adds to adContainer.
     */
    class ExpressViewHolder(val expressContainer: FrameLayout) : BaseViewHolder(expressContainer)

    /**
     * The lateinit fields must be assigned by a subclass before bindAdView reads them, or access
     * throws UninitializedPropertyAccessException. The nullable fields are optional and are
     * checked before use.
     */
    open class BannerViewHolder(itemView: View) : BaseViewHolder(itemView) {
        lateinit var mTitle: TextView
        lateinit var mDescription: TextView
        var appName: TextView? = null
        lateinit var mIcon: ImageView
        lateinit var mDislike: ImageView
        var developer: TextView? = null
        lateinit var viewBinder: MediationViewBinder
        lateinit var mCreativeButton: Button
        var complianceLayout: LinearLayout? = null
        var permissions: TextView? = null
        var privacyUrl: TextView? = null
        var version: TextView? = null
        var mediaContainer: FrameLayout? = null
        fun bindLogoLayout(view: RelativeLayout?) {

        }

        fun bindContentLayout(view: View?) {}
    }

    /**
     * Only notifies the listener; the banner view is not removed here.
     */
    fun onCloseClick(view: View?) {
        bannerListener?.onClose()
    }

    /**
     * Shows and clicks reach bannerListener the same way as in the express listener; creative-button
     * callbacks are only logged here.
     */
    fun createInteractionListener(): TTNativeAd.AdInteractionListener {
        val adInteractionListener: TTNativeAd.AdInteractionListener =
            object : TTNativeAd.AdInteractionListener {
                // Creative clicks are only logged and never call onAdClick.
                override fun onAdCreativeClick(view: View?, ad: TTNativeAd) {
                    Log.d(tag, "onAdCreativeClick() called with: view = $view, ttNativeAd = $ad")
                }

                override fun onAdShow(ad: TTNativeAd) {
                    Log.d(
                        tag,
                        "onAdShow() called with: ttNativeAd = $ad this@JlNativeAd=${this@BannerAdPresenter}"
                    )
                    bannerListener?.onAdShow(this@BannerAdPresenter)
                }

                override fun onAdClicked(view: View, ad: TTNativeAd) {
                    Log.d(tag, "onAdClicked() called with: view = $view, ttNativeAd = $ad")
                    bannerListener?.onAdClick(this@BannerAdPresenter)
                }
            }
        return adInteractionListener
    }

    /**
     * 设置广告的不喜欢
     */
    private fun bindDislike(
        dislikeDialog: TTAdDislike?
    ) {
        // A null dialog skips both the callback and the show call. onClose fires only on a
        // selection, not on cancel or show.
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                    Log.d(tag, "onShow() called")
                }

                override fun onSelected(p0: Int, p1: String, p2: Boolean) {
                    Log.d(tag, "onSelected() called with: p0 = $p0, p1 = $p1, p2 = $p2")
                    bannerListener?.onClose()
                }

                override fun onCancel() {
                    Log.d(tag, "onCancel() called")
                }
            })
        }
        dislikeDialog?.showDislikeDialog()
    }


    /**
     * Appears in the log line in show. The cache duration is the number of milliseconds elapsed
     * since getLoadTime().
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("AdName:").append(nativeAd.mediationManager.bestEcpm.sdkName).append("\n")
            .append("预测Ecpm：").append(nativeAd.mediationManager.bestEcpm.ecpm).append("\n")
            .append("sdkName：").append(nativeAd.mediationManager.bestEcpm.sdkName).append("\n")
            .append("展示的Ecpm：").append(nativeAd.mediationManager.showEcpm?.ecpm).append("\n")
            .append("缓存时长：").append(System.currentTimeMillis() - getLoadTime()).append("\n")
        return builder.toString()
    }
}
