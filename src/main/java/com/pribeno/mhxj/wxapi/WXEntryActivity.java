/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand each intent to IWXAPI.handleIntent,
 * which calls back onReq or onResp. A successful response is treated as a SendAuth result; if its
 * state carries the bind marker, a bind event is posted. Each error code posts a bind-fail event
 * instead. Both events are built by reflection and sent on AppEventBus. Every onResp branch
 * finishes the activity, and onResume also closes it once after a share, using a stored flag.
 */
package com.pribeno.mhxj.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.garrilix.common.R;
import com.garrilix.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Constructor;

import unnamed.AppConfig;
import unnamed.AppEventBus;
import unnamed.LogUtil;
import unnamed.SpHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public String tag = "JLWXEntryActivity";

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag, "微信--activity-创建---");
        // handleIntent parses the launching intent and dispatches to this activity, so wxApi must
        // be created and registered with the same app id before that call.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, true);
        wxApi.registerApp(AppConfig.wechatAppId);
        wxApi.handleIntent(getIntent(), this);

        // This check runs after handleIntent, so a response in the launching intent is dispatched
        // even when the screen then closes.
        if (!checkWxInstalled(this, wxApi)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent before the new callback is
        // dispatched.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The flag is cleared before finish, so a return from sharing closes this screen only once
        // and later resumes keep it open.
        if (SpHelper.getBoolean("is_share",false)){
            SpHelper.putBoolean("is_share",false);
            finish();
        }
        super.onResume();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged. The switch has no cases, so every request type falls to
        // default and is ignored.
        LogUtil.log(tag, "------- req.getType() " + req.getType());
        switch (req.getType()) {

            default: {
                break;
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.log(tag, "------- resp.errCode " + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                // 成功
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String code = authResp.code;
                String state = authResp.state;
                LogUtil.log(tag, "------- resp.state " + state);
                // Only states containing the bind marker post a bind event. Any other successful
                // authorization just closes the screen.
                if (state.contains("wechat_sdk_bind")) {
                    // 绑定
                    postBindEvent(code, state);
                }
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                // 取消
                finish();
                // Cancel shows the cancel text, but the event carries the generic failure text.
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                postBindFailEvent(getString(R.string.auth_failure));
                LogUtil.log(tag, "------- BaseResp.ErrCode.ERR_USER_CANCEL   ");
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                // 拒绝
                finish();
                int auth_failure = R.string.auth_failure;
                Toast.makeText(this, auth_failure, Toast.LENGTH_SHORT).show();
                postBindFailEvent(getString(auth_failure));
                LogUtil.log(tag, "------- ERR_AUTH_DENIED  ");
                break;
            }
            // Any other error code (send failed, unsupported...) fails the bind too.
            default: {
                finish();
                postBindFailEvent(getString(R.string.auth_failure));
                LogUtil.log(tag, "------- quxiao ");
                break;
            }
        }
    }

    /**
     * Loads the event class by name at run time and builds it through its single-String
     * constructor, so this code has no compile-time link to that class. Any lookup or construction
     * failure is printed, and then no event is posted.
     */
    public final void postBindFailEvent(String errorMsg) {
        try {
            Class<?> clazzEvent = Class.forName("com.common.withdraw.event.BindWxFailEvent");
            // 获取该类的构造器
            Constructor constructor = clazzEvent.getConstructor(String.class);
            // 通过构造器实例化类
            Object objectEvent = constructor.newInstance(errorMsg);
            AppEventBus.getInstance().post(objectEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bind event through its (String, String) constructor. The state passed on drops
     * its first 16 characters: a 20-character state passes its last 4, and a state of 16 or fewer
     * characters passes an empty string.
     */
    public final void postBindEvent(String code, String state) {
        try {
            Class<?> clazzEvent = Class.forName("com.common.withdraw.event.BindWXEvent");
            // 获取该类的构造器
            Constructor constructor = clazzEvent.getConstructor(String.class, String.class);
            // 通过构造器实例化类
            state = state.length() > 16 ? state.substring(16) : "";
            Object objectEvent = constructor.newInstance(code, state);
            AppEventBus.getInstance().post(objectEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否安装微信
     */
    public final boolean checkWxInstalled(Context context, IWXAPI wxApi) {
        // When this returns false, a toast tells the user the WeChat client is not installed, and
        // onCreate then finishes the activity.
        boolean result = wxApi.isWXAppInstalled() && wxApi.isWXAppInstalled();
        if (!result) {
            ToastUtil.show("微信客户端未安装，请确认", true, false);
        }
        return result;
    }
}
