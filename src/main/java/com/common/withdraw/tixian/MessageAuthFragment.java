/*
 * Runs a phone verification screen where the user enters a number and an SMS code, and taps send
 * the values to an AuthPresenter that is given this fragment. Public methods such as onCodeSent,
 * onAuthSuccess, onRequestFailed and showLoadingDialog update the screen with the outcomes and
 * return early once isUnavailable is true. onCreateView inflates the layout and wires the views
 * directly. initView then reads the position argument, builds the presenter and sets up the
 * agreement text, so it relies on bindViews having run first. The 60-second resend countdown lives
 * in countdown and is driven by tickCountdown, which posts itself on the main thread. The
 * agreement choice is kept in preferences under KEY_MOBILE_AUTH_AGREE.
 */
package com.common.withdraw.tixian;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.withdraw.R;
import com.common.withdraw.databinding.FragmentMessageAuthBinding;
import com.garrilix.common.base.BaseVDFragment;
import com.garrilix.common.util.ChannelHelper;
import com.garrilix.common.utils.ToastUtil;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

import unnamed.AppConfig;
import unnamed.AppEnvironment;
import org.greenrobot.eventbus.EventBus;
import unnamed.AuthPresenter;
import unnamed.AuthResultEvent;
import unnamed.LoadingDialog;
import unnamed.MainThreadExecutor;
import unnamed.NetworkUtil;
import unnamed.PolicyUrls;
import unnamed.SpHelper;
import unnamed.MainThreadTask;

public class MessageAuthFragment extends BaseVDFragment<BaseViewModel, FragmentMessageAuthBinding> implements View.OnClickListener, TextWatcher {

    private AuthPresenter presenter;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView captchaButton;
    private ImageView agreeIcon;
    private TextView authButton;
    private TextView protocolText;
    private LoadingDialog loadingDialog;
    /**
     * Read from the arguments in initView and posted as text in the AuthResultEvent.
     */
    private int position;
    private Activity activity;
    /**
     * Seconds left before a new code can be requested; 0 or less lets the captcha button send
     * again.
     */
    private int countdown = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without data binding and returns it, after bindViews has looked up
        // the views and attached listeners.
        activity = getLifecycleActivity();
        View view = inflater.inflate(R.layout.fragment_message_auth, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_message_auth;
    }

    @Override
    public void createObserver() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        activity = getLifecycleActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 1018 is used when the key is missing, and with no arguments at all position stays 0.
            position = bundle.getInt("position", 1018);
        }
        presenter = new AuthPresenter(activity, this);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("已阅读并同意用户协议和隐私政策");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.mainColor)); //设置文字颜色
                ds.setUnderlineText(false); // 去掉超链接下划线
            }

            @Override
            public void onClick(@NonNull View view) {
                openUserAgreement();
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getColor(R.color.mainColor));
                ds.setUnderlineText(false);
            }
        };
        // In the 15-character text, chars 6 to 9 are 用户协议 and chars 11 to 14 are 隐私政策, so the end
        // bounds 10 and 15 are exclusive.
        spannableString.setSpan(userAgreementSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableString);
        // A transparent highlight means tapping a link shows no colored background.
        protocolText.setHighlightColor(Color.parseColor("#00000000"));
        // The icon starts from the stored agreement, which onClick flips.
        agreeIcon.setBackgroundResource(SpHelper.getBoolean("KEY_MOBILE_AUTH_AGREE", false) ? R.mipmap.icon_select : R.mipmap.icon_unselect);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.getCaptchaTv) {
            // While countdown is above 0 the tap is ignored and the presenter is not called.
            if (presenter != null && countdown <= 0) {
                presenter.sendCode(phoneInput.getText().toString().trim());
            }
        } else if (id == R.id.btn_auth) {
            if (presenter != null) {
                presenter.authenticate(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        } else if (id == R.id.btn_agree) {
            // The flag is read back from preferences on every tap, so the icon and the stored
            // value flip together.
            if (SpHelper.getBoolean("KEY_MOBILE_AUTH_AGREE", false)) {
                agreeIcon.setBackgroundResource(R.mipmap.icon_unselect);
                SpHelper.putBoolean("KEY_MOBILE_AUTH_AGREE", false);
            } else {
                agreeIcon.setBackgroundResource(R.mipmap.icon_select);
                SpHelper.putBoolean("KEY_MOBILE_AUTH_AGREE", true);
            }
        }else if(id==R.id.rl_back){
            if(activity!=null){
                activity.finish();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both inputs share this watcher, so editing either one rechecks both, and the button is
        // enabled only when neither field is empty.
        authButton.setEnabled(phoneInput.length() > 0 && codeInput.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showToast(String message) {
        if (isUnavailable()) return;
        ToastUtil.show(message, true, false);
    }

    public void onAuthSuccess() {
        if (isUnavailable()) return;
        dismissLoadingDialog();
        showToast("认证成功！");
        // Posts success with position as text, for example 1018 becomes "1018", before the
        // activity finishes.
        EventBus.getDefault().post(new AuthResultEvent(true, String.valueOf(position)));
        activity.finish();
    }

    private void openPrivacy() {
        if (isUnavailable()) return;
        String url = AppConfig.agreementConfig.links.privacyUrl;
        // TextUtils.isEmpty treats both null and "" as missing, and either one falls back to the
        // URL for the current channel.
        if (TextUtils.isEmpty(url)) url = PolicyUrls.INSTANCE.getPrivacyUrl(ChannelHelper.current());
        AppEnvironment.openWebPage(activity, url, "隐私协议", true);
    }

    public void onCodeSent() {
        if (isUnavailable()) return;
        dismissLoadingDialog();
        showToast("获取验证码成功！");
        // Shows 60s right away and then decrements, so the first tick a second later shows 59;
        // after the tick that shows 0s, countdown is -1 and tickCountdown restores the button.
        countdown = 60;
        captchaButton.setTextColor(Color.parseColor("#999999"));
        captchaButton.setText("重新获取" + countdown + "s");
        countdown--;
        tickCountdown();
    }

    public void onRequestFailed(String message) {
        if (isUnavailable()) return;
        dismissLoadingDialog();
        // A null or empty message falls back to a generic retry toast.
        if (!TextUtils.isEmpty(message))
            showToast(message);
        else
            showToast("请稍后再试！");
    }

    private void tickCountdown() {
        if (countdown >= 0) {
            // Each tick posts the next one a second later, so only one chain runs per onCodeSent.
            MainThreadExecutor.postDelayed(new MainThreadTask() {
                @Override
                public void run() {
                    // Once the fragment is unavailable the chain stops here and no further tick is
                    // posted.
                    if (isUnavailable()) return;
                    captchaButton.setText("重新获取" + countdown + "s");
                    countdown--;
                    tickCountdown();
                }
            }, 1000L);
        } else {
            captchaButton.setTextColor(Color.parseColor("#2B8DFB"));
            captchaButton.setText("获取验证码");
        }
    }

    private void bindViews(View view) {
        agreeIcon = view.findViewById(R.id.btn_agree);
        authButton = view.findViewById(R.id.btn_auth);
        phoneInput = view.findViewById(R.id.inputNumberEt);
        captchaButton = view.findViewById(R.id.getCaptchaTv);
        codeInput = view.findViewById(R.id.inputCodeEt);
        protocolText = view.findViewById(R.id.protocolTv);
        view.findViewById(R.id.rl_back).setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        authButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        // This fragment handles the clicks and both text watchers, and onClick and
        // afterTextChanged tell the sources apart.
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
    }

    private void openUserAgreement() {
        if (isUnavailable())
            return;
        String url = AppConfig.agreementConfig.links.userAgreementUrl;
        if (TextUtils.isEmpty(url))
            url = PolicyUrls.INSTANCE.getAgreementUrl(ChannelHelper.current());
        AppEnvironment.openWebPage(activity, url, "用户协议", true);
    }

    private void dismissLoadingDialog() {
        // Does nothing when no dialog has been created yet or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void showLoadingDialog(String msg, boolean outSideCancellable) {
        if (isUnavailable()) return;
        // Without a connection only a toast appears and no dialog is shown.
        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.show("请检查您的网络连接", true, false);
            return;
        }
        // The dialog is created once and then reused, so outSideCancellable takes effect only on
        // the first call; later calls change just the message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, "加载中...", true, true);
            loadingDialog.setCanceledOnTouchOutside(outSideCancellable);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        if (msg != null)
            loadingDialog.setMessage(msg);
        // Checked again right before show, because showing needs a live activity window.
        if (isUnavailable()) return;
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    private boolean isUnavailable() {
        // A null activity counts as unavailable, so callbacks that arrive before onCreateView runs
        // do nothing.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }
}
