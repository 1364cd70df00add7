/*
 * Wraps a one-key phone-number login SDK as a lazily created singleton. initQuickLogin must run
 * first: it initializes the SDK with the app secret, installs a login UI whose alternate-login
 * click closes the page and calls the caller back, and pre-fetches the phone number. oneKeyLogin
 * then relies on the mobileNumberReady flag set by that pre-fetch to decide whether to request a
 * token or report failure at once.
 */
package com.common.withdraw.util

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import unnamed.AppConfig
import unnamed.LogUtil
import unnamed.LoginUiConfigFactory

class YiDunAuthUtil private constructor() {
    private var quickLogin: QuickLogin? = null
    /**
     * Set true only by a successful pre-fetch and never reset, so after one success every later
     * oneKeyLogin call goes through onePass.
     */
    private var mobileNumberReady = false
    private val TAG = YiDunAuthUtil::class.java.simpleName
    private val callback: (String, String) -> Unit = { _, _ -> }

    /**
     * 一键登录
     *
     * @param callback   成功时回调 YDToken 和 AccessCode，失败时两者均为空字符串
     */
    fun oneKeyLogin(callback: (YDToken: String, AccessCode: String) -> Unit) {
        // Before initQuickLogin, or after a failed pre-fetch, this is false and the else branch
        // reports ("", "") immediately.
        if (mobileNumberReady) {
            quickLogin?.onePass(object : QuickLoginTokenListener() {
                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    LogUtil.log(TAG, "onGetTokenSuccess YDToken==$YDToken")
                    // The login page is closed before any result is reported, on success and on
                    // error alike.
                    quickLogin?.quitActivity()
                    Log.d("一键登录成功", YDToken)
                    //网易易盾返回
                    if (!TextUtils.isEmpty(YDToken) && !TextUtils.isEmpty(accessCode)) {
                        callback(YDToken, accessCode)
                        return
                    }
                    callback("", "")
                }

                // Cancellation only logs and does not invoke callback, so a caller waiting on it
                // gets no result in this case.
                override fun onCancelGetToken() {
                    Log.d("一键登录取消", "")
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    LogUtil.log(TAG, "onGetTokenError YDToken==$YDToken,msg==$msg")
                    Log.d("一键登录失败", "$YDToken  $msg")
                    quickLogin?.quitActivity()
                    callback("", "")
                }
            })
        } else {
            quickLogin?.quitActivity()
            callback("", "")
        }
    }


    /**
     * 初始化
     *
     * @param callback   一键登录界面，点击其他登录方式，回调
     */
    fun initQuickLogin(
        activity: Activity,
        callback: () -> Unit,
        preFetchListener: PreFetchListener
    ) {
        //1、设置秘钥, 从易盾后台配置信息查看
        quickLogin = QuickLogin.getInstance()
        quickLogin?.init(activity, AppConfig.sdkSecret)

        //2、设置免密登录 UI
        quickLogin?.setUnifyUiConfig(
            LoginUiConfigFactory.buildUiConfig(activity, onClick = { _, _ ->
                quickLogin?.quitActivity()
                callback()
            })
        )

        //3、预取号
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                LogUtil.log(TAG, "预取号成功")
                Log.d("一键登录预取号成功", "$YDToken  $mobileNumber")
                mobileNumberReady = true
                preFetchListener.onPrefetchDone()
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                LogUtil.log(TAG, "预取号失败")
                Log.d("一键登录预取号失败", "$YDToken  $msg")
                // Called on both success and error, so it signals only that the pre-fetch
                // finished; whether it succeeded is kept in mobileNumberReady.
                preFetchListener.onPrefetchDone()
            }
        })
    }

    interface PreFetchListener {
        fun onPrefetchDone()
    }

    companion object {
        private var INSTANCE: YiDunAuthUtil? = null
            get() {
                if (field == null) {
                    field = YiDunAuthUtil()
                }
                return field
            }

        /**
         * 单例懒加载
         */
        val instance: YiDunAuthUtil
            /**
             * Synchronized so that concurrent first reads create only one instance through the
             * lazy INSTANCE getter.
             */
            @Synchronized
            get() = INSTANCE!!
    }
}
