/*
 * Shows a full-screen splash ad on top of an Activity's content view. attachToActivity stores the
 * position id, puts this view into android.R.id.content and calls loadAd. loadAd requests an ad
 * through JlSplashMgr and passes any ad it gets to showAd. showAd makes the view visible, renders
 * the ad into the binding's container, hides it again on failure or completion, and reports show
 * and close to the optional CloseListener. loadAd and showAd do nothing while the global ad switch
 * is off, and the context must be an Activity because both attachToActivity and showAd cast it.
 */
package com.garrilix.feed.innersplash;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.garrilix.feed.R;
import com.garrilix.feed.databinding.SplashViewLayoutBinding;
import com.garrilix.wrapper.ad.exception.JlAdException;
import com.garrilix.wrapper.ad.splash.JlSplashMgr;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import unnamed.AdHelper;
import unnamed.AdIdConfig;
import unnamed.AppConfigStore;
import unnamed.UserContextHolder;
import unnamed.AppSwitchConfig;
import unnamed.JlSplashAd;
import unnamed.LoadingDialog;
import unnamed.SplashAdRequest;

public class SplashView extends FrameLayout {
    /**
     * Optional: each callback checks it for null, so show and close events are dropped when none
     * is set.
     */
    public CloseListener closeListener;
    public Context context;
    public SplashViewLayoutBinding binding;
    public String tag = "SplashView";
    public LoadingDialog splashAd = null;
    public String posId = "";

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public SplashView(@NonNull Context context) {
        this(context, null);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    /**
     * Dismisses and clears splashAd, so a second call, or a call when nothing is showing, does
     * nothing.
     */
    public final void dismissAd() {
        if (splashAd != null) {
            splashAd.dismiss();
            splashAd = null;
        }
    }

    /**
     * The ad argument is only logged. Rendering goes through AdHelper with posId, so
     * attachToActivity must set posId first; otherwise the empty default is passed.
     */
    public final void showAd(final JlSplashAd ad) {

        if (!AppSwitchConfig.Companion.isAdEnabled()) {
            return;
        }

        setVisibility(VISIBLE);

        AdHelper.Companion.showSplashAdInContainer((Activity) context, posId, binding.adSplashContent, new AdHelper.ResultCallback() {
            @Override
            public void onFail(int code, @NonNull String msg) {
                // Failure only hides the view; closeListener.onClose is not called on this path.
                setVisibility(GONE);
            }

            @Override
            public void onSuccess(@Nullable String type) {
                Log.d(tag, "onAdClose() called with: ad = " + ad + ", type = " + type);
                // onSuccess is treated as the end of the ad: the view is hidden, then the listener
                // is notified.
                setVisibility(GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }

            @Override
            public void onAdShow(@Nullable String type) {
                if (closeListener != null) {
                    closeListener.onShow();
                }
                Log.d(tag, "onAdShow() called with:  = ");
                // Once an ad is shown, one more splash ad (count 1) is cached for the configured
                // splash id. Its request carries the user context rather than the uid that loadAd
                // sets.
                SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
                builder.setContext(UserContextHolder.getInstance().getContext());
                SplashAdRequest request = builder.build();
                JlSplashMgr.cacheAd(AdIdConfig.getSplashAdId(), 1, context, request);
            }
        });

    }

    public final void initView() {
        // Inflated without a parent and then attached with addView; the view stays GONE until
        // showAd.
        View view = LayoutInflater.from(context).inflate(R.layout.splash_view_layout, null);
        binding = DataBindingUtil.bind(view);
        this.addView(view);
        setVisibility(View.GONE);

        Log.e(tag, "开始处理开屏");

        this.setClickable(false);
        this.setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    public void attachToActivity(String posId) {
        this.posId = posId;
        dismissAd();
        //加载到Content
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content != null) {
            //remove existing splashView if have
            content.removeView(this);
            content.addView(this);
        }
        this.setClickable(false);
        this.setBackgroundColor(getResources().getColor(R.color.transparent));

        loadAd();
    }

    /**
     * The request uses AdIdConfig.getSplashAdId(). The posId given to attachToActivity is used
     * only in showAd.
     */
    public void loadAd() {
        if (!AppSwitchConfig.Companion.isAdEnabled()) {
            return;
        }

        String splashAdId = AdIdConfig.getSplashAdId();
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
        builder.setUid(AppConfigStore.INSTANCE.getUid());
        SplashAdRequest request = builder.build();
        JlSplashMgr.INSTANCE.obtainAd(splashAdId,
                context,
                request,
                new Function3<Boolean, JlSplashAd, JlAdException, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean, JlSplashAd ad, JlAdException jlAdException) {
                        Log.e(tag, "获取回调对象:" + ad);
                        // A null ad is ignored and the view stays hidden; the Boolean and the
                        // exception are not inspected.
                        if (ad != null) {
                            showAd(ad);
                        }
                        return null;
                    }

                }
        );

    }


    public interface CloseListener {
        void onClose();

        /**
         * The empty default means implementers only have to supply onClose.
         */
        default void onShow() {
            return;
        }
    }
}
