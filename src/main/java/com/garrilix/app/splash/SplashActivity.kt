/*
 * Runs the launch screen. It themes the layout and gates startup on a privacy dialog, then waits
 * for an OAID callback before it requests app config and initializes the ad SDK through
 * SplashViewModel. The view model's loadSuccess and adConfig LiveData drive the next steps: a
 * successful init requests a splash ad, a loaded ad is shown once the stripe progress bar
 * finishes, and a failed init or a missing ad falls through to goNextPage. Leaving the screen
 * always waits for the bar's onFinish. The shared DelayTimer holds the delayed steps, and it is
 * cancelled when OAID arrives.
 */
package com.garrilix.app.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.garrilix.app.JlApplication
import com.garrilix.app.R
import com.garrilix.app.common.widget.bar.StripeProgressBar
import com.garrilix.app.databinding.ToolActivitySplashBinding
import com.garrilix.common.thirdparty.oaid.ProxyOaidInit
import com.garrilix.wrapper.ad.splash.JlSplashMgr
import unnamed.AdFacade
import unnamed.AdHelper
import unnamed.AdIdConfig
import unnamed.AppConfigStore
import unnamed.UserContextHolder
import unnamed.AppEnvironment
import unnamed.AppSwitchConfig
import unnamed.ActivityTracker
import unnamed.DelayTimer
import unnamed.ImmersiveUtils
import unnamed.InnerSplashNavigator
import unnamed.JlSplashAd
import unnamed.ServerUrls
import unnamed.SplashAdRequest
import unnamed.SplashCounter

class SplashActivity : AppCompatActivity() {
    val logTag = "SplashActivity"

    private val viewModel: SplashViewModel by viewModels()
    /**
     * Inflated on first access in onCreate's setContentView; every later binding use refers to
     * this same view tree.
     */
    private val binding: ToolActivitySplashBinding by lazy {
        ToolActivitySplashBinding.inflate(layoutInflater)
    }

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Shared by onAdLoaded and the OAID callback for their delayed steps; onOaidReady cancels
     * whatever it holds.
     */
    private val timer = DelayTimer()

    /**
     * Kept so repeated showPrivacyDialog calls reuse one dialog instead of creating another.
     */
    private var privacyDialog: ToolPrivacyDialog? = null

    companion object {
        /**
         * Milliseconds to wait before attaching the ad listener in onAdLoaded, and before
         * navigating when ads are not allowed.
         */
        private val FETCH_AD_TIMEOUT_DELAY = 2000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Applies the look saved from the previous decision so the screen is styled before config
        // loads; it is reapplied once config arrives.
        applyTheme(AppSwitchConfig.isToMainActivity())
        // Observers are registered before either startup branch can make the view model post
        // results.
        createObserver()
        ImmersiveUtils.setLightStatusBar(this, true)
        initExtras()
        if (!AppSwitchConfig.isAgreePrivacy()) {
            showPrivacyDialog()
        } else {
            initOaidAndNavigate()
        }
    }

    fun createObserver() {
        viewModel.loadSuccess.observe(this, Observer<Boolean> {
            onSdkInit(it)
        })

        viewModel.adConfig.observe(this, Observer<JlSplashAd?> {
            onAdLoaded(it)
        })
    }

    private fun onSdkInit(initialized: Boolean) {
        Log.d(logTag, "广告SDK初始化：" + initialized)
        // On success with ads allowed, the splash request's result comes back through adConfig
        // into onAdLoaded.
        if (initialized) {
            if (viewModel.isAdAllowed()) {
                Log.d(logTag, "加载开屏")
                viewModel.loadSplashAd(this)
                val rewardVideoId = AdIdConfig.rewardAdId
                AdFacade.showRewardVideo(this, rewardVideoId)
                AdFacade.onDestroy(this)
                AdFacade.initSdk(this)
            }
        } else {
            // With ads disallowed nothing happens here, because the OAID callback already
            // scheduled goNextPage.
            if (viewModel.isAdAllowed()) {
                goNextPage()
            }
        }
    }

    private fun onAdLoaded(ad: JlSplashAd?) {
        Log.d(logTag, "开屏广告加载：" + ad)
        if (ad != null) {
            // After 2000 ms the listener is replaced, so the ad is shown only once the bar reports
            // finish, while percentages keep updating.
            timer.postDelayed(FETCH_AD_TIMEOUT_DELAY) {
                binding.progress.setListener(object : StripeProgressBar.ProgressListener {
                    override fun onProgress(currentPos: Int) {
                        updateProgressText(currentPos)
                    }

                    override fun onFinish() {
                        loadSplashAd(ad)
                    }
                })
            }
        } else {
            // A null ad means there is nothing to show, so startup continues as if no ad existed.
            goNextPage()
        }
    }

    private fun showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = ToolPrivacyDialog()
            privacyDialog?.setListener(object : ToolPrivacyDialog.PrivacyListener {
                override fun onCancel(dialog: DialogFragment) {
                    // Declining the privacy terms exits instead of continuing startup.
                    ActivityTracker.instance.exit(2)
                }

                override fun onAgree(dialog: DialogFragment) {
                    dialog.dismiss()
                    // Agreement is stored and the application's postInit runs before the OAID and
                    // ad steps begin.
                    initAppAfterPrivacy()
                    initOaidAndNavigate()
                }
            })
        }
        // Guards against showing the same dialog twice when this is called again.
        if (privacyDialog?.isShowingDialog() != true) {
            privacyDialog?.showAllowingStateLoss(supportFragmentManager, ToolPrivacyDialog::class.simpleName)
        }
    }

    fun goNextPage() {
        // setListener replaces any listener set earlier, so whichever path calls this last decides
        // what onFinish does.
        binding.progress.setListener(object : StripeProgressBar.ProgressListener {
            override fun onProgress(currentPos: Int) {
                updateProgressText(currentPos)
            }

            override fun onFinish() {
                // Both branches close the splash; when the tool switch is on, the main URL is
                // opened in a web page first.
                if (AppSwitchConfig.isToolEnabled()) {
                    AppEnvironment.openWebPage(this@SplashActivity, ServerUrls.getMainUrl())
                    finish()
                } else {
                    finish()
                }
            }
        })
    }

    private fun applyTheme(isMain: Boolean) {
        // Persisting the flag makes the next launch's onCreate pick the same drawables and text
        // color.
        AppSwitchConfig.setToMainActivity(isMain)
        if (isMain) {
            binding.ivSplash.setImageResource(R.drawable.splash_bg_img)
            binding.progress.setProgressBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.splash_progress_background))
            binding.progress.setProgressFrontgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.splash_progress_foreground))
            binding.progressTv.setTextColor(getColor(R.color.splash_text_color))
        } else {
            binding.ivSplash.setImageResource(R.drawable.feed_splash_bg_img)
            binding.progress.setProgressBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.feed_splash_progress_background))
            binding.progress.setProgressFrontgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.feed_splash_progress_foreground))
            binding.progressTv.setTextColor(getColor(R.color.feed_splash_text_color))
        }
    }

    private fun initAppAfterPrivacy() {
        AppSwitchConfig.setIsAgreePrivacy(true)
        // Relies on the application class being JlApplication; the cast throws otherwise.
        val application = application as JlApplication
        application.postInit()
    }

    fun updateProgressText(currentPos: Int) {
        // For example, currentPos 40 shows "正在全力加载中40%".
        binding.progressTv.text = "正在全力加载中" + currentPos + "%"
    }

    /**
     * 初始化 oaid，完成后请求应用配置并初始化广告
     */
    private fun initOaidAndNavigate() {
        // Adds a text-only listener so the percentage updates while OAID and config are pending.
        binding.progress.addProgressListener(object : StripeProgressBar.ProgressListener {
            override fun onProgress(currentPos: Int) {
                updateProgressText(currentPos)
            }
        })
        ProxyOaidInit.setListener(object : ProxyOaidInit.OaidListener {
            override fun onOaidReady(oaid: String?) {
                // Drops any pending delayed step, since the flow restarts from config now.
                timer.cancel()
                viewModel.requestAppConfig({ adDataBean ->
                    val groupKey = adDataBean?.liuliang_group_key
                    val groupValue = adDataBean?.liuliang_group_value
                    // The theme is re-derived from the tool switch now that config is loaded.
                    applyTheme(AppSwitchConfig.isToolEnabled())
                    Log.d(logTag, "初始化广告sdk")
                    if (viewModel.needShowPrivacy()) {
                        // The SDK result arrives asynchronously through loadSuccess into
                        // onSdkInit.
                        viewModel.initSdk(application, groupKey ?: "", groupValue ?: "")
                    }
                    if (!viewModel.isAdAllowed()) {
                        // This covers the disallowed-ads case, which onSdkInit never navigates
                        // from.
                        timer.postDelayed(FETCH_AD_TIMEOUT_DELAY) {
                            goNextPage()
                        }
                    }
                }, {
                    // A failed config request skips ads and goes straight to the next page.
                    goNextPage()
                })
            }

        })
    }

    private fun loadSplashAd(ad: JlSplashAd) {
        // Success and failure both end in goNextPage, so a broken ad never blocks startup.
        val loadResultCallback: AdHelper.ResultCallback = object : AdHelper.ResultCallback {
            override fun onSuccess(source: String?) {
                goNextPage()
            }

            override fun onFail(errCode: Int, errMsg: String) {
                goNextPage()
            }

            override fun onAdShow(source: String?) {
                //预缓存第二个开屏
                val taskBuilder = SplashAdRequest.Builder()
                taskBuilder.setContext(UserContextHolder.instance.context)
                val adRequest = taskBuilder.build()
                JlSplashMgr.cacheAd(AdIdConfig.splashAdId, 1, this@SplashActivity, adRequest)
                //判断是否展示第二个开屏
                val config = AppConfigStore.getConfig()
                // SplashCounter decides from the "second_splash" key and the configured count,
                // which defaults to 0 without config, whether an inner splash follows.
                if (SplashCounter.isAllowed("second_splash", config?.pre_x_times_start_app_twice_kp ?: 0)) {
                    InnerSplashNavigator.startInnerSplash(this@SplashActivity, "第二个开屏", true)
                }
            }
        }
        // The ad renders into adContainer, and its outcome is reported to the callback above.
        AdHelper.showSplashAdInContainer(this, "开屏", binding.adContainer, loadResultCallback)
    }

    private fun initExtras() {
    }
}
