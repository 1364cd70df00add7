/*
 * Drives a withdrawal request through account binding, an optional pre-pay call, captcha, phone
 * verification and the final server call. Progress is reported through LiveData fields and an
 * integer-coded callback. withdrawDirect and withdrawWithVerify store the request in withdrawInfo,
 * along with verifyStage and withdrawType. When a step passes, its flag is cleared on that bean
 * and the same entry method is called again, so the pipeline re-runs from the top and skips steps
 * already passed. dispatchWithdraw picks the next step from the bean's flags. attach must run
 * first: it keeps the activity weakly, registers for EventBus results and builds the WeChat and
 * Alipay helpers; release undoes the registration.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.common.withdraw.bean.WechatBean
import com.common.withdraw.bean.WithdrawResult
import com.common.withdraw.bean.YiDunVerifyModel
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.event.BindWXEvent
import com.common.withdraw.event.BindWxFailEvent
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.utils.ToastUtil
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import unnamed.AppConfigStore
import unnamed.UserContextHolder
import unnamed.AuthResultEvent
import org.greenrobot.eventbus.EventBus
import unnamed.AlipayBindHelper
import unnamed.GsonUtils
import unnamed.LogUtil
import unnamed.MainThreadExecutor
import unnamed.ResultCallback
import unnamed.WxBindPresenter
import unnamed.WxBindView
import unnamed.WxLoginApi
import unnamed.ZfbBindView
import unnamed.isActivityAvailable

/**
 * Implements the WeChat and Alipay bind views so the helpers built in attach can report back here.
 * Results from separate auth screens arrive as EventBus events and are matched to this instance
 * through its hashCode.
 */
open class WithdrawBaseViewModel : BaseViewModel(), WxBindView, ZfbBindView {
    /**
     * Created in attach and null until then, so requestWxBind and bindWxCode do nothing before
     * attach.
     */
    private var authHelper: WxBindPresenter? = null
    /**
     * Also created in attach; bindAlipay does nothing until then.
     */
    private var bindHelper: AlipayBindHelper? = null
    /**
     * The request being processed. Each entry call with a non-null bean replaces it, and passing
     * steps change it in place: bind_wx, bind_zfb, is_verify_captcha, is_verify_phone and prepay.
     */
    var withdrawInfo: WithdrawInfoBean? = null
        private set
    /**
     * Receives a step code, and every call in this class passes a null payload. Codes sent: 0 on
     * failure or abort, 5 after Alipay binding, 6 after WeChat binding, 7 after the captcha
     * passes, 8 after phone or SMS verification, 9 after the final withdrawal. It starts as a
     * no-op.
     */
    private var callback: (Int, Any?) -> Unit = { _, _ -> }

    // 0 直接提现流程，1 选择方式提现流程
    var verifyStage = 0
        private set
    /**
     * When true, withdrawWithVerify opens the pay-type dialog instead of going on. The dialog
     * clears it before re-entering, so the dialog is not opened again.
     */
    private var directPay = false
    /**
     * Only stored and read through its accessors; nothing in this class branches on it.
     */
    private var verifyPending = false
    /**
     * Passed back into the entry method on every resume, so it keeps the value given by the latest
     * entry call.
     */
    var withdrawType = 0
        private set

    // 未绑定时是否只通过 requestPayType 通知页面
    private var liveEventsEnabled = false

    /**
     * Compared with AuthResultEvent.position. It stays empty until startMessageAuth sets it.
     */
    private var authPosition: String = ""

    /**
     * Set when WeChat auth starts and cleared by the first matching success or any failure event.
     * The cancel event carries no position check, so this flag alone limits it to an instance with
     * a pending WeChat auth.
     */
    private var wxBindStarted = false

    private var closeCallback: CloseCallback? = null

    /**
     * Weak, so this view model does not keep the activity alive. Each use reads it again and skips
     * its step if the activity has been collected.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    private val logTag = "gaohua"

    /**
     * Set to true on failure and cancel paths, though not by authenticatePhone or
     * reportVerifyError. Observed in attach with the activity as lifecycle owner.
     */
    var verifyFailed = MutableLiveData<Boolean>()

    // 图形验证
    var captchaRequired = MutableLiveData<Boolean>()

    /**
     * Only exposed through getBindZfbRequired; no step in this class posts to it.
     */
    private var bindZfbRequired = MutableLiveData<Boolean>()
    /**
     * Posted with the bean's pay_type after either account is bound.
     */
    var payTypeValue = MutableLiveData<Int>()
        private set
    var bindSuccess = MutableLiveData<Boolean>()

    /**
     * Posted with the pay type when the chosen account is unbound and binding is left to the page.
     * Both the entry methods and the selection dialog post it.
     */
    var payTypeRequest = MutableLiveData<Int>()
    /**
     * Receives the server result of the final, non pre-pay withdrawal call.
     */
    var withdrawResult = MutableLiveData<WithdrawResult>()
    var requestWithdrawByVerifyType = MutableLiveData<Int>()
    /**
     * Set when the pre-pay call succeeds and the bean asks for a video. In that case the pipeline
     * does not re-enter by itself.
     */
    var videoRequired = MutableLiveData<Boolean>()//看视频提现

    /**
     * Invoked when the captcha is closed by the user or by its tip.
     */
    interface CloseCallback {
        fun onClosed()
    }



    /**
     * Receives the WeChat authorization code on the main thread. An event is ignored if it has no
     * code, or if its position differs from this instance's hashCode string, which requestWxBind
     * passes to startWxLogin. A matching event clears wxBindStarted and hands the code to the
     * helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        Log.e(logTag, "绑定微信成功--simpleName:" + this.javaClass.simpleName)
        if (event == null || TextUtils.isEmpty(event.code)) {
            return
        }
        if (!TextUtils.equals(this.hashCode().toString(), event.position)) {
            return
        }
        wxBindStarted = false
        bindWxCode(event.code!!)
    }

    /**
     * Any cancel event interrupts an instance whose WeChat auth is pending and marks verification
     * as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxFailEvent(event: BindWxFailEvent?) {
        Log.e(logTag, "微信绑定取消-tx;流程中断--")
        // Only the instance that started the WeChat auth is interrupted.
        if (!wxBindStarted) return
        wxBindStarted = false
        verifyFailed.value = true
    }

    /**
     * SMS auth result. Success resumes the pipeline past the phone step; failure marks
     * verification as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: AuthResultEvent?) {
        Log.e(logTag, "认证成功--authPosition:$authPosition")
        // authPosition is set to this hashCode in startMessageAuth and handed to the SMS screen,
        // which tags its result with it. Results for other instances are not ours.
        if (event == null || event.position != authPosition) return
        if (event.isSuccess) {
            resumeWithdraw()
        } else {
            verifyFailed.value = true
        }
    }

    /**
     * 微信 授权成功
     */
    override fun onBindSuccess(data: WechatBean?) {
        // Emits code 6 first, then records the binding and publishes the pay type. The pipeline
        // re-enters only when the helper's loginMode is 0; with any other mode the code and
        // payTypeValue are the only signals.
        this.callback(6, null)
        if (this.withdrawInfo != null) {
            this.withdrawInfo?.bind_wx = true
            payTypeValue.value = this.withdrawInfo?.pay_type
            if (getAuthHelper()?.loginMode == 0) {
                if (this.verifyStage == 0) {
                    this.withdrawDirect(this.withdrawInfo, this.withdrawType)
                } else {
                    withdrawWithVerify(this.withdrawInfo, this.withdrawType)
                }
            }
        }
    }

    /**
     * 支付宝 授权成功
     */
    override fun onZfbBindSuccess() {
        // Runs on the main thread because setting LiveData.value requires it. It is skipped once
        // the activity is finishing.
        MainThreadExecutor.execute {
            if (activityRef?.get() != null) {
                val activity = activityRef!!.get()
                if (activity == null || !activity.isFinishing) {
                    this.callback(5, null)
                    if (this.withdrawInfo != null) {
                        this.withdrawInfo!!.bind_zfb = true
                        payTypeValue.value = this.withdrawInfo!!.pay_type
                        if (this.verifyStage == 0) {
                            this.withdrawDirect(this.withdrawInfo, this.withdrawType)
                        } else {
                            withdrawWithVerify(this.withdrawInfo, this.withdrawType)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the flow: marks failure, shows a toast and emits code 0. onBindError below does the
     * same.
     */
    override fun onBindFailed(reason: String?) {
        MainThreadExecutor.execute {
            if (activityRef?.get() != null) {
                val activity = activityRef!!.get()
                if (activity == null || !activity.isFinishing) {
                    this.setLoading(false)
                    verifyFailed.value = true
                    ToastUtil.show("绑定失败，请稍后再试！")
                    callback(0, null)
                }
            }
        }
    }

    override fun onBindError(reason: String?) {
        MainThreadExecutor.execute {
            if (activityRef?.get() != null) {
                val activity = activityRef!!.get()
                if (activity == null || !activity.isFinishing) {
                    this.setLoading(false)
                    verifyFailed.value = true
                    ToastUtil.show("绑定失败，请稍后再试！")
                    callback(0, null)
                }
            }
        }
    }

    /**
     * attach calls this with a new WxBindPresenter.
     */
    open fun setAuthHelper(authHelper: WxBindPresenter?) {
        this.authHelper = authHelper
    }

    fun bindWxCode(code: String) {
        getAuthHelper()?.requestAccessToken(code)
    }

    // 串联提现流程,手机号、图形验证

    fun dispatchWithdraw(txInfoBean: WithdrawInfoBean) {
        // Checks the bean's flags in a fixed order. A pre-pay request (prepay 1) skips
        // verification and calls withdraw at once. Otherwise the captcha comes first, then the
        // phone, then the final withdraw. Example: with prepay 2 and both is_verify flags true,
        // the first pass posts captchaRequired. After the captcha the next pass posts
        // requestVerifyPhone, and after phone auth the next pass calls withdraw.
        if (txInfoBean.prepay == 1) {
            withdraw(txInfoBean)
            return
        }
        //图形验证
        Log.e(logTag, "is_verify_captcha:" + txInfoBean.is_verify_captcha)
        if (txInfoBean.is_verify_captcha) {
            // 开始图形验证
            captchaRequired.value = true
            return
        }
        //手机号验证
        Log.e(logTag, "is_verify_phone:" + txInfoBean.is_verify_phone)
        if (txInfoBean.is_verify_phone) {
            // 开始手机号认证
            activityRef?.get()?.let {
                // requestVerifyPhone is posted only when the one-tap prefetch reports done.
                // Without an activity, nothing is started.
                YiDunAuthUtil.instance.initQuickLogin(it, {
                }, object : YiDunAuthUtil.PreFetchListener {
                    override fun onPrefetchDone() {
                        requestVerifyPhone.value = true
                    }
                })
            }
            return
        }
        withdraw(txInfoBean)
    }

    /**
     * Sends the captcha validate token and captcha_id to the server. Success goes to
     * onVerityCaptchaSuccess; a failed request marks failure and emits code 0.
     */
    fun verifyCaptcha(validate: String, captcha_id: String) {
        WxLoginApi.of(this).verifyYiDun(
            validate, captcha_id, ResultCallback(
                ::onVerityCaptchaSuccess
            ) {
                setLoading(false)
                verifyFailed.value = true
                ToastUtil.show("验证失败，请重新验证!", false)
                callback(0, null)
            })
    }

    private fun onVerityCaptchaSuccess(result: YiDunVerifyModel.Result?) {
        // A request can succeed with a false result, which is handled like a failed one. On
        // success the captcha flag is cleared first, so the next dispatchWithdraw moves past the
        // captcha step.
        if (result?.result == true) {
            if (withdrawInfo != null) {
                withdrawInfo?.is_verify_captcha = false
                callback(7, null)
                if (verifyStage == 0) {
                    this.withdrawDirect(withdrawInfo, withdrawType)
                } else {
                    withdrawWithVerify(withdrawInfo, withdrawType)
                }
            }
        } else {
            setLoading(false)
            verifyFailed.value = true
            ToastUtil.show("验证失败，请重新验证!")
            callback(0, null)
        }


    }

    /**
     * Tags the WeChat auth with this instance's hashCode string so onBindWxEvent can recognise its
     * own result.
     */
    fun requestWxBind() {
        wxBindStarted = true
        getAuthHelper()?.startWxLogin(this.hashCode().toString())
    }


    fun getVerifyPending(): Boolean {
        return this.verifyPending
    }

    // 图形验证码
    private var captchaListener: CaptchaListener? = null
    /**
     * Builds the listener on the first call and reuses it afterwards. Without a captcha_id from
     * the server, nothing is started.
     */
    fun startCaptcha() {

        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {

                override fun onReady() {
                    LogUtil.i(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String?, validate: String?, msg: String?) {
                    LogUtil.i(logTag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // An empty validate means the check was not passed. The failure is reported to
                    // the server, whose answer may end the flow.
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.i(logTag, "YiDunVerify 验证成功 ")
                        val captchaId = withdrawInfo?.captcha_id ?: ""
                        verifyCaptcha(validate!!, captchaId)
                    } else {
                        LogUtil.i(logTag, "YiDunVerify 验证失败 ")
                        reportVerifyError()
                    }
                }

                // USER_CLOSE and TIP_CLOSE both mark failure and notify closeCallback, but only
                // USER_CLOSE emits code 0. A close after successful verification only logs,
                // because onValidate has already moved the flow on.
                override fun onClose(closeType: Captcha.CloseType?) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            setLoading(false)
                            //点击关闭按钮不提现
                            verifyFailed.value = true
                            closeCallback?.onClosed()
                            LogUtil.i(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback(0, null)
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE ->
                            LogUtil.i(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        Captcha.CloseType.TIP_CLOSE -> {
                            setLoading(false)
                            verifyFailed.value = true
                            closeCallback?.onClosed()
                            LogUtil.i(logTag, "YiDunVerify onClose loading关闭")
                        }
                        else -> {
                        }
                    }
                }

                // Errors are only logged, and the flow is not marked failed here.
                override fun onError(code: Int, msg: String?) {
                    LogUtil.i(logTag, "YiDunVerify code = $code msg = $msg")
                }
            }
        }
        if (!TextUtils.isEmpty(withdrawInfo?.captcha_id)) {
            val captchaId = withdrawInfo?.captcha_id ?: ""
            // verify_mode must equal MODE_CAPTCHA's toString() to select that mode. Any other
            // value, including null, selects the no-sense mode.
            val isModeCaptcha =
                CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == withdrawInfo?.verify_mode
            val mode =
                if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
            LogUtil.i(logTag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val captchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(mode)
                .listener(captchaListener)
                .timeout(10000)
                .debug(false).build(activityRef?.get())
            // Verification outcomes arrive through captchaListener.
            Captcha.getInstance().init(captchaConfiguration).validate()
        }
    }


    /**
     * Signed withdrawals go to withdrawForSign. With prepay 1 this is the pre-pay call: on success
     * it sets withdrawInfo.prepay to 2 and re-enters the pipeline, or posts videoRequired. The
     * next dispatchWithdraw then runs the verification steps instead of calling withdraw again.
     * With any other prepay value this is the final call, which emits 9 and posts withdrawResult.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun withdraw(txInfoBean: WithdrawInfoBean?) {
        if (txInfoBean?.is_sign_withdraw == true) {
            withdrawForSign(txInfoBean)
            return
        }
        Log.e("gaohua", "withDraw--txInfoBean?.txType-:" + txInfoBean?.pay_type)
        // Numeric fields are sent as strings; with a null bean they become "null" and type becomes
        // empty.
        WxLoginApi.of(this).withdraw(
            txInfoBean?.withdraw_id, txInfoBean?.money.toString(), txInfoBean?.prepay.toString(),
            txInfoBean?.type ?: "", txInfoBean?.pay_type.toString(),
            ResultCallback({
                val isPrePay = txInfoBean?.prepay == 1
                if (isPrePay) {
                    // Stores the returned account name in the shared app config, or an empty
                    // string when it is absent.
                    AppConfigStore.instance.appConfig?.user_data?.uname = it?.account_name ?: ""
                    // When reached from dispatchWithdraw, txInfoBean and withdrawInfo are the same
                    // object, so this changes the bean that dispatchWithdraw checks next.
                    withdrawInfo?.prepay = 2
                    if (txInfoBean?.isNeedWithdrawVideo == true) {
                        videoRequired.value = true
                    } else {
                        Log.e("gaohua", "withdrawType:" + verifyStage)
                        if (verifyStage == 0) {
                            this.withdrawDirect(withdrawInfo, withdrawType)
                        } else {
                            withdrawWithVerify(withdrawInfo, withdrawType)
                        }
                    }
                } else {
                    Log.e("gaohua", "正式tx;成功:" + GsonUtils.toJson(it))
                    callback(9, null)
                    withdrawResult.value = it!!
                    Log.e("gaohua", "发送消息--:")
                    setLoading(false)
                }
            }, { apiError ->
                setLoading(false)
                // This failure path shows the server message but does not call callback.
                verifyFailed.value = true
                Log.e("gaohua", "onFailedCallback:" + apiError.errorMsg)
                ToastUtil.show(apiError.errorMsg)
            })
        )
    }

    fun withdrawForSign(txInfoBean: WithdrawInfoBean?) {
        WxLoginApi.of(this).signWithdraw(
            txInfoBean?.withdraw_id, txInfoBean?.money.toString(), txInfoBean?.prepay.toString(),
            txInfoBean?.type ?: "", txInfoBean?.pay_type.toString(),
            ResultCallback({
                // Same as withdraw, except the account name is not stored and loading is not reset.
                val isPrePay = txInfoBean?.prepay == 1
                if (isPrePay) {
                    withdrawInfo?.prepay = 2
                    if (txInfoBean?.isNeedWithdrawVideo == true) {
                        videoRequired.value = true
                    } else {
                        Log.e("gaohua", "withdrawType:" + verifyStage)
                        if (verifyStage == 0) {
                            this.withdrawDirect(withdrawInfo, withdrawType)
                        } else {
                            withdrawWithVerify(withdrawInfo, withdrawType)
                        }
                    }
                } else {
                    Log.e("gaohua", "正式tx;成功:" + GsonUtils.toJson(it))
                    callback(9, null)
                    withdrawResult.value = it!!
                    Log.e("gaohua", "发送消息--:")
                }
            }, { apiError ->
                verifyFailed.value = true
                Log.e("gaohua", "onFailedCallback:" + apiError.errorMsg)
                ToastUtil.show(apiError.errorMsg)
            })
        )
    }

    /**
     * Entry for direct withdrawal. verifyStage and withdrawType are set even for a null bean, so
     * later resumes use this path. For pay_type 1 or 2 with that account unbound, binding is
     * requested and the pipeline resumes from a bind callback. Other pay types skip the bind
     * check.
     */
    fun withdrawDirect(tixianBean: WithdrawInfoBean?, type: Int) {
        verifyStage = 0
        withdrawType = type
        if (tixianBean == null) return
        withdrawInfo = tixianBean
        when (tixianBean.pay_type) {
            //微信
            1 -> {
                if (!tixianBean.bind_wx) {
                    if (liveEventsEnabled) {
                        payTypeRequest.value = tixianBean.pay_type
                    } else {
                        requestWxBind()
                    }
                    return
                }
            }
            2 -> {
                if (!tixianBean.bind_zfb) {
                    if (liveEventsEnabled) {
                        payTypeRequest.value = tixianBean.pay_type
                    } else {
                        bindAlipay()
                    }
                    return
                }
            }
        }
        // Reached when the chosen account is bound or pay_type is neither 1 nor 2.
        dispatchWithdraw(tixianBean)
    }

    /**
     * amount must be non-null. A selection of 0 does nothing. Picking an unbound account posts
     * payTypeRequest instead of binding here; otherwise the chosen type re-enters the pipeline.
     */
    fun show(amount: Double?) {
        activityRef?.get()?.let {
            val dialog = WithdrawSelectPayTypeDialog(it, amount!!) { id ->
                if (id == 0) {
                    return@WithdrawSelectPayTypeDialog
                }
                withdrawInfo?.pay_type = id
                directPay = false
                if (id == 2 && withdrawInfo?.bind_zfb == false) {
                    payTypeRequest.value = id
                    return@WithdrawSelectPayTypeDialog
                }
                if (id == 1 && withdrawInfo?.bind_wx == false) {
                    payTypeRequest.value = id
                    return@WithdrawSelectPayTypeDialog
                }
                if (verifyStage == 0) {
                    this.withdrawDirect(withdrawInfo, withdrawType)
                } else {
                    withdrawWithVerify(withdrawInfo, withdrawType)
                }
            }
            XPopup.Builder(it).asCustom(dialog).show()
        }
    }

    fun getActivityRef(): WeakReference<FragmentActivity>? {
        return this.activityRef
    }


    fun onVerifyPhoneFail(code: String?, msg: String?) {
        Log.e(logTag, "onVerifyPhoneFail---")
        startMessageAuth()
    }


    fun setVerifyPending(verifyPending: Boolean) {
        this.verifyPending = verifyPending
    }

    /**
     * Entry for the select-type flow. When directPay is set it first asks for a pay type through
     * the dialog. Pay types other than 1 and 2 are dispatched without any bind check.
     */
    fun withdrawWithVerify(txInfoBean: WithdrawInfoBean?, type: Int) {
        verifyStage = 1
        withdrawType = type
        Log.e("gaohua", "verifyAndWithdrawBySelectType:---" + txInfoBean?.pay_type)
        if (txInfoBean == null) return
        withdrawInfo = txInfoBean
        if (directPay) {
            show(txInfoBean.money.toDouble())
        } else {
            when {
                //支付宝
                txInfoBean.pay_type == 2 -> {
                    if (txInfoBean.bind_zfb) {
                        dispatchWithdraw(txInfoBean)
                    } else {
                        if (liveEventsEnabled) {
                            payTypeRequest.value = txInfoBean.pay_type
                        } else {
                            bindAlipay()
                        }
                        return
                    }
                    //微信
                }
                txInfoBean.pay_type == 1 -> {
                    if (txInfoBean.bind_wx) {
                        dispatchWithdraw(txInfoBean)
                    } else {

                        if (liveEventsEnabled) {
                            payTypeRequest.value = txInfoBean.pay_type
                        } else {
                            // 获取微信授权码
                            requestWxBind()
                        }
                    }
                    //其他，兼容
                }
                else -> {
                    dispatchWithdraw(txInfoBean)
                }

            }
        }
    }

    fun setDirectPay(directPay: Boolean) {
        this.directPay = directPay
    }

    /**
     * 发起支付宝授权
     */
    fun bindAlipay() {
        this.bindHelper?.start()
    }

    /**
     * Must run before any step that needs the activity. The isRegistered guard avoids registering
     * the same subscriber with EventBus twice. Both helpers are rebuilt on every call for the
     * given activity.
     */
    fun attach(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityRef?.get()?.let {
            setAuthHelper(WxBindPresenter(it, this))
            bindHelper = AlipayBindHelper(it, this)
            // The observer's lifetime follows the activity's lifecycle.
            verifyFailed.observe(it, Observer(::onStatusChanged))
        }
    }

    private fun onStatusChanged(isVerifyFail: Boolean) {
        // The observed status is not acted on.
    }

    /**
     * Unregisters from EventBus and drops the activity reference; the helpers built in attach are
     * kept.
     */
    open fun release() {
        EventBus.getDefault().unregister(this)
        activityRef?.clear()
    }

    /**
     * Called after phone or SMS verification. It clears the phone flag so the next pass goes on to
     * the final withdraw, and does nothing when no request is stored.
     */
    fun resumeWithdraw() {
        if (withdrawInfo != null) {
            withdrawInfo?.is_verify_phone = false
            callback(8, null)
            if (verifyStage == 0) {
                this.withdrawDirect(withdrawInfo, withdrawType)
            } else {
                withdrawWithVerify(withdrawInfo, withdrawType)
            }
        }
    }


    fun getCallback(): (Int, Any?) -> Unit {
        return callback
    }

    open fun getAuthHelper(): WxBindPresenter? {
        return authHelper
    }

    fun getCloseCallback(): CloseCallback? {
        return closeCallback
    }

    fun getBindZfbRequired(): MutableLiveData<Boolean> {
        return bindZfbRequired
    }


    /**
     * The one-tap result arrives in verifyPhone as a phone code and an access token.
     */
    fun verifyYiDunPhone() {
        YiDunAuthUtil.instance.oneKeyLogin(::verifyPhone)
    }

    // 手机号认证
    var requestVerifyPhone = MutableLiveData<Boolean>()

    /**
     * When both values are non-empty they go to server phone auth. Anything else falls back to the
     * SMS screen through onVerifyPhoneFail.
     */
    private fun verifyPhone(phoneCode: String, accessToken: String) {
        if (phoneCode.isNotEmpty() && accessToken.isNotEmpty()) {
            onVerifyPhoneSuccess(phoneCode, accessToken)
        } else {
            onVerifyPhoneFail("", "")
        }
    }

    fun onVerifyPhoneSuccess(phoneCode: String, accessToken: String) {
        authenticatePhone(phoneCode, accessToken)
    }

    fun setLoading(loading: Boolean) {

    }


    /**
     * Reports a failed captcha to the server. If captcha_verify_out is true, it emits code 0 and
     * destroys the captcha instance, catching any exception. Any returned text is shown as a
     * toast.
     */
    fun reportVerifyError() {
        WxLoginApi.of(this).reportVerifyError(ResultCallback({
            if (it != null) {
                if (it.captcha_verify_out == true) {
                    callback(0, null)
                    try {
                        Captcha.getInstance().destroy()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!it.captcha_verify_out_text.isNullOrEmpty()) {
                    ToastUtil.show(it.captcha_verify_out_text)
                }
            }
        }, {
            ToastUtil.show(it.errorMsg)
        }))
    }

    /**
     * A server failure here shows a toast and emits code 0. Unlike a failed one-tap check, it does
     * not fall back to SMS.
     */
    fun authenticatePhone(phoneCode: String?, accessToken: String?) {
        WxLoginApi.of(this).phoneAuth(
            UserContextHolder.instance.context,
            phoneCode,
            accessToken, ResultCallback({
                Log.e("gaohua", "验证成功---")
                resumeWithdraw()
            }, {
                ToastUtil.show("验证失败，请重新验证!")
                callback(0, null)
            })
        )
    }

    // 短信验证
    fun startMessageAuth() {
        // Needs a live, available activity; otherwise no SMS screen opens and authPosition is left
        // unchanged.
        activityRef?.get()?.let {
            if (!isActivityAvailable(it)) return
            val fragment = MessageAuthFragment()
            // The tag must be set before launching, so the returned AuthResultEvent is accepted by
            // this instance.
            authPosition = this.hashCode().toString()
            // The position is passed here as an Int, while authPosition holds the same hashCode as
            // a String for the check in onUserVerityEvent.
            fragment.arguments = Bundle().apply { putInt("position", this@WithdrawBaseViewModel.hashCode()) }
            BaseReplaceFragmentActivity.startFromFragment(fragment, it)
        }
    }
}
