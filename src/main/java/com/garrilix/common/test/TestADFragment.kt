/*
 * Binds a TestAdControl instance into the fragment's layout so that each bound method fires one
 * AdFacade call against the host activity. Each call passes a fixed label string and an anonymous
 * listener. The fragment has no observers and keeps no view-model state.
 */
package com.garrilix.common.test

import android.os.Bundle
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.common.databinding.FragmentTestAdBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AdFacade
import unnamed.AdHelper

/**
 * Debug screen whose TestAdControl methods each make one AdFacade call; all result callbacks are
 * empty, so outcomes are dropped.
 */
class TestADFragment:BaseVDFragment<BaseViewModel, FragmentTestAdBinding>(){
    override fun createObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Assigning ctrl here lets the layout's bindings call this instance. Because TestAdControl
        // is an inner class, its methods read this fragment's requireActivity() and mDatabind, so
        // calling them while the fragment is detached throws.
        mDatabind.ctrl = TestAdControl();
    }

    inner class TestAdControl{
        /**
         * This is the only method that passes a view, adContainer, to host the ad. It also uses an
         * AdHelper.RewardAdListener, which it leaves with no overrides, rather than a
         * ResultCallback.
         */
        fun showLocalAd(){
            AdFacade.showBannerAd(
                requireActivity(),
                mDatabind.adContainer,
                "测试本地",
                object : AdHelper.RewardAdListener{

                }
            )
        }
        fun showSplashAd() {
            AdFacade.showFullScreenAd(
                requireActivity(),
                "测试混竞开屏",
                object : AdHelper.ResultCallback {
                    override fun onSuccess(msg: String?) {

                    }

                    override fun onFail(errorNo: Int, errorMsg: String) {

                    }
                })
        }

        fun showRewardAd() {
            // Passes true as the third argument to showInterstitialAd; AdFacade decides what that
            // flag controls.
            AdFacade.showInterstitialAd(
                requireActivity(),
                "测试混竞激励",
                true,
                object : AdHelper.ResultCallback {
                    override fun onSuccess(msg: String?) {

                    }

                    override fun onFail(errorNo: Int, errorMsg: String) {

                    }
                })
        }

        fun showRewardVideoAd() {
            AdFacade.showVideoAd(
                requireActivity(),
                "测试激励视屏",
                "",
                0,
                object : AdHelper.ResultCallback {
                    override fun onSuccess(msg: String?) {

                    }

                    override fun onFail(errorNo: Int, errorMsg: String) {

                    }
                })
        }

        fun showUnlockDialog() {
            AdFacade.showSplashAd(
                requireActivity(),
                "解锁弹窗",
                object : AdHelper.ResultCallback {
                    override fun onSuccess(msg: String?) {

                    }

                    override fun onFail(errorNo: Int, errorMsg: String) {

                    }
                })
        }
    }
}
