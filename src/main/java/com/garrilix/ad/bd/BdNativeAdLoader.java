/*
 * Adapts a NativeResponse ad into the mediation layer's custom native ad. The constructor copies
 * the title, description, icon and brand into the base class and picks an image mode from the
 * media the response carries. When the host later calls registerView, the response is bound to the
 * container views with mAdInteractionListener, which forwards exposure and click events through
 * callAdShow and callAdClick, and a logo image is loaded into the binder's logo slot. onDestroy
 * drops the response, so registering it after that does nothing.
 */
package com.garrilix.ad.bd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.garrilix.ad.ks.DownloadImageTask;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

import java.util.ArrayList;
import java.util.List;

public class BdNativeAdLoader extends MediationCustomNativeAd {

    private static final String TAG = "TMediationSDK_JL_" + BdNativeAdLoader.class.getSimpleName();
    private Context mContext;
    /**
     * Set in the constructor and cleared by onDestroy; registerView skips all binding once it is
     * null.
     */
    private NativeResponse mBdNativeAd;

    public BdNativeAdLoader(NativeResponse nativeResponse, Context context) {
        Log.e("BdNativeAdLoader","mBdNativeAd:" + nativeResponse);
        this.mBdNativeAd = nativeResponse;
        this.mContext = context;
        setTitle(mBdNativeAd.getTitle());
        setDescription(mBdNativeAd.getDesc());
        setIconUrl(mBdNativeAd.getIconUrl());
        // A null or empty brand name becomes an empty string, so setSource never receives null.
        String brandName = "";
        if (!TextUtils.isEmpty(mBdNativeAd.getBrandName())) {
            brandName = mBdNativeAd.getBrandName();
        }
        setSource(brandName);
        setExpressAd(false);

        // Action types 1 and 2 pass through unchanged; any other value, such as 0, maps to -1.
        if (mBdNativeAd.getAdActionType() == 2) {
            setInteractionType(2);
        } else if (mBdNativeAd.getAdActionType() == 1) {
            setInteractionType(1);
        } else {
            setInteractionType(-1);
        }

        //获取图片
        List<String> multiPicUrls = mBdNativeAd.getMultiPicUrls();
        // A null list is replaced with an empty one, so the size check and the add below cannot
        // throw.
        if (multiPicUrls == null) {
            multiPicUrls = new ArrayList<>();
        }
        // The branches are tried in order, so more than two picture URLs wins even when a video
        // URL exists. With two picture URLs and a video URL the video branch runs. With no video
        // but a main image URL, the single-image branch also passes the picture's width and
        // height.
        if (multiPicUrls.size() > 2) {
            //组图
            setAdImageMode(4);
            setImageList(multiPicUrls);
        } else if (!TextUtils.isEmpty(mBdNativeAd.getVideoUrl())) {
            //视频
            setAdImageMode(5);
            setImageUrl(mBdNativeAd.getImageUrl());
        } else if (!TextUtils.isEmpty(mBdNativeAd.getImageUrl())) {
            //大图
            setAdImageMode(3);
            setImageUrl(mBdNativeAd.getImageUrl());
            setImageWidth(mBdNativeAd.getMainPicWidth());
            setImageHeight(mBdNativeAd.getMainPicHeight());
        } else {
            //小图
            setAdImageMode(2);
            if (!TextUtils.isEmpty(mBdNativeAd.getImageUrl())) {
                multiPicUrls.add(mBdNativeAd.getImageUrl());
            }
            setImageList(multiPicUrls);
        }
        Log.e("BdNativeAdLoader","mBdNativeAd:---end" );
    }


    @Override
    public void onDestroy() {
        if (mBdNativeAd != null) {
            mBdNativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> filterWords, MediationViewBinder mediationViewBinder) {
        // The base class is called before the response is bound.
        super.registerView(activity, container, clickViews, creativeViews, filterWords, mediationViewBinder);
        Log.e("BdNativeAdLoader","registerViewForInteraction:---container:" + container);
        // The creative views are appended to the caller's own click list, so that list is changed
        // and the list passed on below holds both sets.
        if (clickViews != null && creativeViews != null) {
            clickViews.addAll(creativeViews);
        }
        if (mBdNativeAd != null) {
            // Exposure and click callbacks from the response reach the mediation layer through
            // mAdInteractionListener.
            mBdNativeAd.registerViewForInteraction(container, clickViews, creativeViews, mAdInteractionListener);

            if (mBdNativeAd != null && mBdNativeAd.getAdLogoUrl() != null) {
                // The logo slot is found by the binder's logoLayoutId. A ViewGroup is emptied and
                // given a new ImageView that fills it, an ImageView is filled directly, and any
                // other view type is only made visible.
                View adLogoView = container.findViewById(mediationViewBinder.logoLayoutId);
                if (adLogoView != null) {
                    adLogoView.setVisibility(View.VISIBLE);
                    if (adLogoView instanceof ViewGroup) {
                        ViewGroup adLogoViewGroup = ((ViewGroup) adLogoView);
                        adLogoViewGroup.removeAllViews();
                        ImageView imageView = new ImageView(mContext);
                        // The image loads asynchronously and appears only once DownloadImageTask
                        // finishes; the scale type set next applies in either case.
                        new DownloadImageTask(imageView).execute(mBdNativeAd.getBaiduLogoUrl());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        adLogoViewGroup.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (adLogoView instanceof ImageView) {
                        ImageView imageView = (ImageView) adLogoView;
                        new DownloadImageTask(imageView).execute(mBdNativeAd.getBaiduLogoUrl());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }
            }
        }
    }

    /**
     * Detaches the view when its parent is a ViewGroup; a null view or a null parent is ignored,
     * and any exception is only printed.
     */
    public void removeSelfFromParent(View view) {
        try {
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * registerView passes it on. Only exposure and click are forwarded; the other callbacks do
     * nothing.
     */
    public NativeResponse.AdInteractionListener mAdInteractionListener = new NativeResponse.AdInteractionListener() {

        @Override
        public void onADExposureFailed(int i) {

        }

        @Override
        public void onADStatusChanged() {

        }

        @Override
        public void onADExposed() {
            Log.e("BdNativeAdLoader","onADExposed:" );
            callAdShow();
        }

        @Override
        public void onAdClick() {
            Log.e("BdNativeAdLoader","onADClicked:" );
            callAdClick();
        }

        @Override
        public void onAdUnionClick() {

        }

    };
}
