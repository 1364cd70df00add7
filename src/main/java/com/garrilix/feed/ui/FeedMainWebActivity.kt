/*
 * Shows one FeedWebFragment, loaded with the config's feed_web_url, in place of a tab screen. A
 * splash is launched before super.onCreate, and a cover image stays up until the app config
 * LiveData emits; the screen then finishes if tool_switch is 1, or otherwise loads the fragment.
 * Back is handled in order: on a pay page the web page gets a retention popup call, then web
 * history is used, and only after that does a two-press exit apply.
 */
package com.garrilix.feed.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.isVisible
import com.garrilix.common.base.BaseVDActivity
import com.garrilix.common.utils.ToastUtil
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ActivityMainFeedWebBinding
import com.garrilix.feed.ui.fragment.FeedWebFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ActivityTracker
import unnamed.AppConfigStore
import unnamed.AppSwitchConfig
import unnamed.LiveDataHolder
import unnamed.StatusBarHelper

@Keep
class FeedMainWebActivity : BaseVDActivity<BaseViewModel, ActivityMainFeedWebBinding>() {
    var lastBackPressTime: Long = 0

    override fun createObserver() {
        // Each emission puts in a new fragment with replace, so the page always follows the latest
        // feed_web_url.
        LiveDataHolder.appConfigLiveData.observe(this) {
            if (it.tool_switch == 1) {
                finish()
                return@observe
            }
            mDatabind.coverIv.isVisible = false
            loadFeedWebFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarTransparent(this, true)
        StatusBarHelper.setNavigationBarTransparent(this, true)
        mDatabind.test.visibility = View.GONE
    }

    /**
     * Kept so onBackPressed can reach the web view; it stays null until the config first emits.
     */
    private var feedWebFragment: FeedWebFragment? = null
    private fun loadFeedWebFragment() {
        feedWebFragment = FeedWebFragment()
        val bundle = Bundle()
        // The URL goes in under the "url" key and is null when no config is stored.
        bundle.putString("url", AppConfigStore.instance.appConfig?.feed_web_url)
        feedWebFragment?.arguments = bundle
        //创建事务
        supportFragmentManager.beginTransaction()
            .replace(R.id.web_container, feedWebFragment!!).commit()
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash is started before super.onCreate so it opens before this screen's layout is
        // set up.
        openSplash()
        super.onCreate(savedInstanceState)
        mDatabind.coverIv.setBackgroundResource(
            if (AppSwitchConfig.isToMainActivity())
                R.drawable.auto_splash_img else R.drawable.auto_feed_splash_img
        )
    }

    override fun onResume() {
        StatusBarHelper.setStatusBarLightMode(this, 0)
        super.onResume()
    }

    /**
     * 主动开启splash界面
     * */
    private fun openSplash() {
        val intent = Intent()
        intent.action = "com.camera.splash.$packageName"
        startActivity(intent)
        // Passing zero for both animations makes the splash appear with no transition.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // On any URL containing "pay/index", back calls the page's showRetentionPopup function and
        // goes no further.
        if (feedWebFragment?.pageUrl?.contains("pay/index") == true) {
            feedWebFragment?.mDatabind?.jlWebView?.loadUrl("javascript:showRetentionPopup()")
            return
        }
        // Back walks the web history before the exit logic runs.
        if (feedWebFragment?.mDatabind?.jlWebView?.canGoBack() == true) {
            feedWebFragment?.mDatabind?.jlWebView?.goBack()
            return
        }
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime
            ToastUtil.show("再按一次，退出到桌面")
        } else {
            super.onBackPressed()
            ActivityTracker.instance.appExit()
        }
    }
}
