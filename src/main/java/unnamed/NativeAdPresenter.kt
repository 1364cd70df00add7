/*
 * Wraps one mediated feed ad and puts it on screen inside a caller's FrameLayout. getImageStyle
 * turns the SDK's image mode into a local style code. showAd uses that code to inflate a layout
 * and build a view holder. For self-rendered styles, bindAdView then wires dislike, compliance
 * text, click registration and content. For express style 7, the SDK's own adView is placed in the
 * holder instead. Events from the express render listener, the interaction listener and the
 * dislike controls all go to the mutable actionListener, which is read at the moment each event
 * fires.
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

/**
 * Holds a single TTFeedAd for its whole life, and every query reads through that ad's
 * mediationManager. getLoadTime, used by toString, comes from AdBase.
 */
class NativeAdPresenter(private val nativeAd: TTFeedAd) : AdBase() {

    /**
     * Used as the log tag by every Log call in this class, including the listeners and dialog
     * callbacks.
     */
    val tag = "JlNativeAd"

    //将SDK的imageMode映射为本地的布局类型，模板广告为7，无法识别为0
    fun getImageStyle(): Int {
        // The express check runs before imageMode is read, so an express ad maps to 7 whatever its
        // imageMode is.
        val isExpress = nativeAd?.mediationManager?.isExpress == true
        if (isExpress) {
            return 7
        }
        // For example, imageMode 4 yields style 1, which showAd turns into a GroupPicViewHolder.
        // Modes 5 and 15 become 4 and 6, and both of those share the video layout. A null or
        // unlisted imageMode yields 0.
        val imageMode = nativeAd?.imageMode
        return when (imageMode) {
            2 -> {
                2
            }
            3 -> {
                3
            }
            4 -> {
                1
            }
            5 -> {
                4
            }
            16 -> {
                5
            }
            15 -> {
                6
            }
            else -> {
                0
            }
        }
    }

    /**
     * Both ecpm getters return null instead of throwing when mediationManager is null.
     * getBidEcpmInfo reads bestEcpm, while getEcpmInfo reads showEcpm.
     */
    override fun getBidEcpmInfo(): MediationAdEcpmInfo? {
        return nativeAd?.mediationManager?.bestEcpm
    }

    override fun getEcpmInfo(): MediationAdEcpmInfo? {
        return nativeAd?.mediationManager?.showEcpm
    }

    /**
     * Receives this presenter once it may be shown. renderAd is the only caller shown.
     */
    interface RenderCallback {
        fun onRendered(adBase: NativeAdPresenter)
    }

    /**
     * Returns false when mediationManager is null and when isReady is null or false.
     */
    fun isAdReady(): Boolean {
        return nativeAd.mediationManager?.isReady == true
    }

    override fun toString(): String {
        // The cache age is System.currentTimeMillis() minus loadTime. bestEcpm is dereferenced
        // directly here, unlike in the getters; showEcpm is null until the ad is shown.
        return "AdName:${nativeAd.mediationManager.bestEcpm.sdkName}" +
                "\n预测Ecpm：${nativeAd.mediationManager.bestEcpm.ecpm}" +
                "\nsdkName：${nativeAd.mediationManager.bestEcpm.sdkName}" +
                "\n展示的Ecpm：${nativeAd.mediationManager.showEcpm?.ecpm}" +
                "\n缓存时长：${System.currentTimeMillis() - getLoadTime()}\n"
    }

    fun renderAd(callback: RenderCallback) {
        // For express ads, onRendered fires only from onRenderSuccess. A render failure goes to
        // actionListener.onFail, and the callback is never called. The listener is set before render()
        // so that no result is missed.
        if (nativeAd.mediationManager?.isExpress == true) {
            // The listener is attached to the ad, so each click or show after render is forwarded
            // to whatever actionListener holds at that moment.
            nativeAd?.setExpressRenderListener(object :
                MediationExpressRenderListener {
                override fun onAdClick() {
                    Log.d(tag, "onAdClick() called")
                    actionListener?.onAdClick(this@NativeAdPresenter)
                }

                override fun onAdShow() {
                    Log.d(tag, "onAdShow() called")
                    actionListener?.onAdShow(this@NativeAdPresenter)
                }

                // The SDK passes the message before the code, but onFail takes the code first, so
                // the arguments are swapped here.
                override fun onRenderFail(view: View, s: String, i: Int) {
                    actionListener?.onFail(i, s)
                    Log.e(tag, "onRenderFail() called with: view = $view, s = $s, i = $i")
                }

                // The size and flag arguments are ignored; success only hands this presenter to
                // the caller's callback.
                override fun onRenderSuccess(view: View, v: Float, v1: Float, b: Boolean) {
                    callback.onRendered(this@NativeAdPresenter)
                }

            })
            nativeAd?.render()
        } else {
            // Self-rendered ads need no render step, so the callback runs synchronously, before
            // renderAd returns.
            callback.onRendered(this)
        }
    }

    /**
     * While this is null, every show, click, close and fail event is dropped without error.
     */
    var actionListener: AdActionListener? = null

    /**
     * This builds a new listener on each call. All events go through actionListener at the time they
     * fire, so setting actionListener later still takes effect.
     */
    fun createInteractionListener(): TTNativeAd.AdInteractionListener {
        return object : TTNativeAd.AdInteractionListener {
            /**
             * A click on any registered click view is forwarded as onAdClick.
             */
            override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd?) {
                Log.d(
                    tag,
                    "onAdClicked() called with: view = $view, ttNativeAd = $ttNativeAd"
                )
                actionListener?.onAdClick(this@NativeAdPresenter)
            }

            /**
             * Creative-button clicks are only logged. actionListener hears only onAdClicked and
             * onAdShow from this listener.
             */
            override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd?) {
                Log.d(
                    tag,
                    "onAdCreativeClick() called with: view = $view, ttNativeAd = $ttNativeAd"
                )
            }

            /**
             * This is the show event for self-rendered ads; express ads report theirs through the
             * render listener instead.
             */
            override fun onAdShow(ttNativeAd: TTNativeAd?) {
                Log.d(
                    tag,
                    "onAdShow() called with: ttNativeAd = $ttNativeAd this@JlNativeAd=${this@NativeAdPresenter}"
                )
                actionListener?.onAdShow(this@NativeAdPresenter)
            }
        }
    }

    /**
     * Runs two passes keyed on the same style code: the first inflates a layout and picks a
     * holder, and the second binds it and attaches it. Inflating with attachToRoot false keeps the
     * new view detached until the final addView. removeAllViews runs first, so showing again
     * replaces the previous ad rather than stacking it.
     */
    fun showAd(mActivity: Activity, adContainer: FrameLayout) {
        //获取广告的布局类型
        val imageStyle = getImageStyle()

        //完成view的创建
        val holder: BaseViewHolder = when (imageStyle) {
            3 -> {
                val layout =
                    LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_large_pic, adContainer, false)
                LargePicViewHolder(layout)
            }

            2 -> {
                val layout =
                    LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_small_pic, adContainer, false)
                SmallPicViewHolder(layout)
            }

            1 -> {
                val layout =
                    LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_group_pic, adContainer, false)
                GroupPicViewHolder(layout)
            }

            // Styles 4 and 6 share the video layout and VideoViewHolder, so both are bound through
            // mediaView.
            4, 6 -> {
                val layout =
                    LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_large_video, adContainer, false)
                VideoViewHolder(layout)
            }

            5 -> {
                val layout =
                    LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_vertical_pic, adContainer, false)
                VerticalPicViewHolder(layout)
            }

            7 -> {
                val layout = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_express, adContainer, false)
                ExpressViewHolder(layout)
            }

            else -> {
                // Style 0 lands here and inflates the express layout, but the binding pass below
                // has no branch for 0. The container therefore keeps its current children.
                val layout = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_express, adContainer, false)
                ExpressViewHolder(layout)
            }
        }   //holder创建完毕

        Log.d(tag, "show() ${this@NativeAdPresenter} " + "\n " + holder.javaClass.name)

        //将数据填充到建立完成的holder里面
        when (imageStyle) {
            // For styles 1 to 6 the first pass always builds an AdItemHolder subclass, and the
            // check smart-casts the holder so viewBinder can be reached.
            1, 2, 3, 4, 5, 6 -> {
                if (holder is AdItemHolder) {
                    // Binding runs before the view is attached, so the content and click wiring
                    // are in place by the time it appears.
                    bindAdView(holder.itemView, holder, this@NativeAdPresenter.nativeAd, holder.viewBinder, mActivity)
                    adContainer.removeAllViews()
                    adContainer.addView(holder.itemView)

                }
            }

            7 -> {
                if (holder is ExpressViewHolder) {
                    // An Android View can have only one parent, and addView throws
                    // IllegalStateException for a view that already has one. The ad view is
                    // detached from any earlier parent first.
                    DimenUtils.removeFromParent(nativeAd.adView)
                    holder.expressContainer.removeAllViews()
                    holder.expressContainer.addView(nativeAd.adView)
                    adContainer.removeAllViews()
                    adContainer.addView(holder.itemView)

                }
            }
        }
    }

    /**
     * onClose is raised only by the dislike paths in bindAdView, and onFail only by the express
     * render failure.
     */
    interface AdActionListener {
        fun onAdShow(adBase: NativeAdPresenter)
        fun onAdClick(adBase: NativeAdPresenter)
        fun onClose()
        fun onFail(errorCode: Int, errorMsg: String)

    }

    open class BaseViewHolder(val itemView: View)

    /**
     * Subclass init blocks must assign every lateinit field, because bindAdView reads all of them
     * and an unassigned one throws UninitializedPropertyAccessException. The nullable compliance
     * fields may stay null when a layout lacks those views, and bindComplianceInfo skips them.
     */
    open class AdItemHolder(itemView: View) : BaseViewHolder(itemView) {
        lateinit var mTitle: TextView
        lateinit var mSource: TextView
        lateinit var mDescription: TextView
        lateinit var mCreativeButton: Button
        lateinit var mDislike: ImageView
        var complianceLayout: LinearLayout? = null
        var appName: TextView? = null
        var authorName: TextView? = null
        var privacyUrl: TextView? = null
        var versionName: TextView? = null
        var permissionsContent: TextView? = null
        lateinit var mIcon: ImageView
        lateinit var viewBinder: MediationViewBinder

        fun setPermissionsUrl(textView: TextView?) {
        }

        fun setPackageSize(textView: TextView?) {
        }

        fun setLogoLayout(relativeLayout: RelativeLayout?) {
        }
    }

    /**
     * The inflated layout must contain a FrameLayout with the listitem_ad_express id. If that view
     * is missing or of another type, the cast throws during construction.
     */
    class ExpressViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var expressContainer: FrameLayout

        init {
            expressContainer = itemView.findViewById<View>(R.id.listitem_ad_express) as FrameLayout
        }
    }

    /**
     * The video area is held in mediaView instead of a main image, and the binder registers it
     * with mediaViewIdId.
     */
    class VideoViewHolder(itemView: View) : AdItemHolder(itemView) {
        var mediaView: FrameLayout?

        init {
            mTitle = itemView.findViewById(R.id.tv_listitem_ad_title)
            mDescription = itemView.findViewById(R.id.tv_listitem_ad_desc)
            mSource = itemView.findViewById(R.id.tv_listitem_ad_source)
            mediaView = itemView.findViewById(R.id.iv_listitem_video)
            mIcon = itemView.findViewById(R.id.iv_listitem_icon)
            mDislike = itemView.findViewById(R.id.iv_listitem_dislike)
            mCreativeButton = itemView.findViewById(R.id.btn_listitem_creative)
            setLogoLayout(itemView.findViewById(R.id.tt_ad_logo))
            complianceLayout = itemView.findViewById(R.id.app_info)
            appName = itemView.findViewById(R.id.app_name)
            authorName = itemView.findViewById(R.id.author_name)
            setPackageSize(itemView.findViewById(R.id.package_size))
            setPermissionsUrl(itemView.findViewById(R.id.permissions_url))
            permissionsContent = itemView.findViewById(R.id.permissions_content)
            privacyUrl = itemView.findViewById(R.id.privacy_agreement)
            versionName = itemView.findViewById(R.id.version_name)

            // The binder tells the SDK which child ids carry the title, media, button, logo and
            // icon. Its layout id and child ids must match the layout that showAd inflated for
            // this holder.
            viewBinder = MediationViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build()
        }
    }

    /**
     * Its binder names mainImage's id, and bindAdView registers mainImage as a click view with !!,
     * so the layout must contain it.
     */
    class LargePicViewHolder(itemView: View) : AdItemHolder(itemView) {
        var mainImage: ImageView?

        init {
            mTitle = itemView.findViewById(R.id.tv_listitem_ad_title)
            mDescription = itemView.findViewById(R.id.tv_listitem_ad_desc)
            mSource = itemView.findViewById(R.id.tv_listitem_ad_source)
            mainImage = itemView.findViewById(R.id.iv_listitem_image)
            mIcon = itemView.findViewById(R.id.iv_listitem_icon)
            mDislike = itemView.findViewById(R.id.iv_listitem_dislike)
            mCreativeButton = itemView.findViewById(R.id.btn_listitem_creative)
            setLogoLayout(itemView.findViewById(R.id.tt_ad_logo))
            complianceLayout = itemView.findViewById(R.id.app_info)
            appName = itemView.findViewById(R.id.app_name)
            authorName = itemView.findViewById(R.id.author_name)
            setPackageSize(itemView.findViewById(R.id.package_size))
            setPermissionsUrl(itemView.findViewById(R.id.permissions_url))
            permissionsContent = itemView.findViewById(R.id.permissions_content)
            privacyUrl = itemView.findViewById(R.id.privacy_agreement)
            versionName = itemView.findViewById(R.id.version_name)

            viewBinder = MediationViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build()
        }
    }

    /**
     * Unlike the other holders, this one never calls setLogoLayout, but its binder still names the
     * logo id.
     */
    class SmallPicViewHolder(itemView: View) : AdItemHolder(itemView) {
        var mainImage: ImageView?

        init {
            mTitle = itemView.findViewById(R.id.tv_listitem_ad_title)
            mSource = itemView.findViewById(R.id.tv_listitem_ad_source)
            mDescription = itemView.findViewById(R.id.tv_listitem_ad_desc)
            mainImage = itemView.findViewById(R.id.iv_listitem_image)
            mIcon = itemView.findViewById(R.id.iv_listitem_icon)
            mDislike = itemView.findViewById(R.id.iv_listitem_dislike)
            mCreativeButton = itemView.findViewById(R.id.btn_listitem_creative)
            complianceLayout = itemView.findViewById(R.id.app_info)
            appName = itemView.findViewById(R.id.app_name)
            authorName = itemView.findViewById(R.id.author_name)
            setPackageSize(itemView.findViewById(R.id.package_size))
            setPermissionsUrl(itemView.findViewById(R.id.permissions_url))
            permissionsContent = itemView.findViewById(R.id.permissions_content)
            privacyUrl = itemView.findViewById(R.id.privacy_agreement)
            versionName = itemView.findViewById(R.id.version_name)

            viewBinder = MediationViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build()
        }
    }

    /**
     * Same field set as LargePicViewHolder, bound to the vertical layout.
     */
    class VerticalPicViewHolder(itemView: View) : AdItemHolder(itemView) {
        var mainImage: ImageView?

        init {
            mTitle = itemView.findViewById(R.id.tv_listitem_ad_title)
            mSource = itemView.findViewById(R.id.tv_listitem_ad_source)
            mDescription = itemView.findViewById(R.id.tv_listitem_ad_desc)
            mainImage = itemView.findViewById(R.id.iv_listitem_image)
            mIcon = itemView.findViewById(R.id.iv_listitem_icon)
            mDislike = itemView.findViewById(R.id.iv_listitem_dislike)
            mCreativeButton = itemView.findViewById(R.id.btn_listitem_creative)
            setLogoLayout(itemView.findViewById(R.id.tt_ad_logo))
            complianceLayout = itemView.findViewById(R.id.app_info)
            appName = itemView.findViewById(R.id.app_name)
            authorName = itemView.findViewById(R.id.author_name)
            setPackageSize(itemView.findViewById(R.id.package_size))
            setPermissionsUrl(itemView.findViewById(R.id.permissions_url))
            permissionsContent = itemView.findViewById(R.id.permissions_content)
            privacyUrl = itemView.findViewById(R.id.privacy_agreement)
            versionName = itemView.findViewById(R.id.version_name)

            viewBinder = MediationViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build()
        }
    }

    /**
     * image1 is given to the binder both as the main image and as the first group image.
     * bindAdView registers all three images with !!, so the layout needs every one of them.
     */
    class GroupPicViewHolder(itemView: View) : AdItemHolder(itemView) {
        var image1: ImageView?
        var image2: ImageView?
        var image3: ImageView?

        init {
            mTitle = itemView.findViewById(R.id.tv_listitem_ad_title)
            mSource = itemView.findViewById(R.id.tv_listitem_ad_source)
            mDescription = itemView.findViewById(R.id.tv_listitem_ad_desc)
            image1 = itemView.findViewById(R.id.iv_listitem_image1)
            image2 = itemView.findViewById(R.id.iv_listitem_image2)
            image3 = itemView.findViewById(R.id.iv_listitem_image3)
            mIcon = itemView.findViewById(R.id.iv_listitem_icon)
            mDislike = itemView.findViewById(R.id.iv_listitem_dislike)
            mCreativeButton = itemView.findViewById(R.id.btn_listitem_creative)
            setLogoLayout(itemView.findViewById(R.id.tt_ad_logo))
            complianceLayout = itemView.findViewById(R.id.app_info)
            appName = itemView.findViewById(R.id.app_name)
            authorName = itemView.findViewById(R.id.author_name)
            setPackageSize(itemView.findViewById(R.id.package_size))
            setPermissionsUrl(itemView.findViewById(R.id.permissions_url))
            permissionsContent = itemView.findViewById(R.id.permissions_content)
            privacyUrl = itemView.findViewById(R.id.privacy_agreement)
            versionName = itemView.findViewById(R.id.version_name)

            viewBinder = MediationViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build()
        }
    }

    //绑定点击事件等
    fun bindAdView(view: View, itemHolder: AdItemHolder, ad: TTFeedAd, binder: MediationViewBinder, mActivity: Activity) {
        // Wires the dislike control, compliance text and SDK click registration, then fills the
        // title, description, source, icon and button. The root view must be a ViewGroup, and
        // every holder view it touches must exist in the inflated layout.
        Log.d(tag, "ad.mediationManager.hasDislike():" + ad.mediationManager.hasDislike())
        // The dialog is fetched once per bind and reused on each tap. Each tap sets a new callback
        // on it, and choosing a reason raises onClose.
        if (ad.mediationManager.hasDislike()) {
            val dislikeDialog = ad.getDislikeDialog(mActivity)

            itemHolder.mDislike.visibility = View.VISIBLE
            itemHolder.mDislike.setOnClickListener {
                if (dislikeDialog != null) {
                    dislikeDialog.setDislikeInteractionCallback(object : TTAdDislike.DislikeInteractionCallback {
                        override fun onCancel() {
                            Log.d(tag, "onCancel() called")
                        }

                        override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                            Log.d(tag, "onSelected() called with: p0 = $p0, p1 = $p1, p2 = $p2")
                            actionListener?.onClose()

                        }

                        override fun onShow() {
                            Log.d(tag, "onShow() called")
                        }

                    })
                }
                dislikeDialog.showDislikeDialog()
            }
        } else {
            //如果没有dislike的话，点击不喜欢按钮依然调用onClose
            itemHolder.mDislike.setOnClickListener {
                actionListener?.onClose()
            }
        }

        // A view keeps only one click listener, so this replaces the one set above when hasDislike
        // is true. When it is false, the earlier listener that calls onClose stays in place.
        if (ad.mediationManager.hasDislike()) {
            val dislikeDialog = ad.getDislikeDialog(mActivity)

            itemHolder.mDislike.visibility = View.VISIBLE
            itemHolder.mDislike.setOnClickListener {
                if (dislikeDialog != null) {
                    dislikeDialog.setDislikeInteractionCallback(object : TTAdDislike.DislikeInteractionCallback {
                        override fun onCancel() {
                            Log.d(tag, "onCancel() called")
                        }

                        override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                            Log.d(tag, "onSelected() called with: p0 = $p0, p1 = $p1, p2 = $p2")
                            actionListener?.onClose()

                        }

                        override fun onShow() {
                            Log.d(tag, "onShow() called")
                        }

                    })
                }
                dislikeDialog.showDislikeDialog()
            }
        } else {
            // When the ad offers no dislike, the button stays shown and closes the ad directly.
            if (itemHolder.mDislike != null) {
                itemHolder.mDislike.visibility = View.VISIBLE
            }
        }
        // Compliance text is filled before click registration, so the views carry it when
        // registered.
        bindComplianceInfo(ad, itemHolder)

        // A fresh interaction listener is made for each bind. It still reports through
        // actionListener at event time.
        val clickListener = createInteractionListener()
        val clickViewList = ArrayList<View>()
        // The root view, text views and icon are plain click views. The holder-specific image or
        // media view is added next with !!, which throws NullPointerException if the layout lacks
        // it.
        clickViewList.add(view)
        clickViewList.add(itemHolder.mSource)
        clickViewList.add(itemHolder.mTitle)
        clickViewList.add(itemHolder.mDescription)
        clickViewList.add(itemHolder.mIcon)
        if (itemHolder is LargePicViewHolder) {
            clickViewList.add(itemHolder.mainImage!!)
        } else if (itemHolder is SmallPicViewHolder) {
            clickViewList.add(itemHolder.mainImage!!)
        } else if (itemHolder is VerticalPicViewHolder) {
            clickViewList.add(itemHolder.mainImage!!)
        } else if (itemHolder is VideoViewHolder) {
            clickViewList.add(itemHolder.mediaView!!)
        } else if (itemHolder is GroupPicViewHolder) {
            clickViewList.add(itemHolder.image1!!)
            clickViewList.add(itemHolder.image2!!)
            clickViewList.add(itemHolder.image3!!)
        }
        // The creative button is kept in its own list, passed to the SDK separately from the plain
        // click views.
        val list = ArrayList<View>()
        list.add(itemHolder.mCreativeButton)
        // The cast throws ClassCastException if the root is not a ViewGroup. The binder passed
        // here is the holder's own, matching its layout.
        ad.registerViewForInteraction(
            mActivity,
            view as ViewGroup,
            clickViewList,
            list,
            null,
            clickListener,
            binder
        )

        //最终显示到view上
        itemHolder.mTitle.text = ad.title
        itemHolder.mDescription.text = ad.description
        // A null or empty source becomes an empty string, so no stale text stays in the view.
        itemHolder.mSource.text = if (TextUtils.isEmpty(ad.source)) "" else ad.source
        // When the ad has no icon, or the URL is null or empty, Glide is skipped and the icon view
        // keeps what the layout gave it.
        val iconUrl = if (ad.icon != null) ad.icon.imageUrl else null
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(mActivity).load(iconUrl).into(itemHolder.mIcon)
        }
        val creativeButton = itemHolder.mCreativeButton
        // Types 2 and 3 share a branch, and types 2, 3 and 4 fall back to a fixed label when
        // buttonText is empty. Type 5 always uses its fixed label. Any other type hides the button
        // and shows a short toast.
        when (ad.interactionType) {
            5 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = "立即拨打"
            }

            2, 3 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text =
                    if (TextUtils.isEmpty(ad.buttonText)) "查看详情" else ad.buttonText
            }

            4 -> {
                creativeButton.visibility = View.VISIBLE
                creativeButton.text = if (TextUtils.isEmpty(ad.buttonText)) "立即下载" else ad.buttonText
            }

            else -> {
                creativeButton.visibility = View.GONE
                Toast.makeText(mActivity, "交互类型异常", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A null holder is a no-op. A null ad or a null complianceInfo hides the compliance layout.
     * Each text view is set through ?., so one missing from the layout is skipped.
     */
    fun bindComplianceInfo(feedAd: TTFeedAd?, itemHolder: AdItemHolder?) {
        if (itemHolder == null) return
        if (feedAd != null && feedAd.complianceInfo != null) {
            itemHolder.complianceLayout?.visibility = View.VISIBLE
            val info = feedAd.complianceInfo

            itemHolder.appName?.text = "应用名称：${info.appName}"
            itemHolder.authorName?.text = "开发者：${info.developerName}"
            itemHolder.privacyUrl?.text = "隐私url：${info.privacyUrl}"
            itemHolder.versionName?.text = "版本号：${info.appVersion}"
            // The permissions map is flattened by permissionsToString, so a null map shows just
            // the label.
            itemHolder.permissionsContent?.text = "权限内容:${permissionsToString(info.permissionsMap)}"
        } else {
            itemHolder.complianceLayout?.visibility = View.GONE
        }

    }

    /**
     * Appends "key, value" per entry in the map's iteration order, with nothing between entries.
     * For example, a->x then b->y gives "a, xb, y". A null or empty map gives an empty string.
     */
    fun permissionsToString(map: Map<String, String>?): String {
        if (map == null) return ""
        val builder = StringBuilder()
        for ((k, v) in map) {
            builder.append("$k, $v")
        }
        return builder.toString()
    }
}
