/*
 * Runs WeChat account binding in a chain. startWxLogin sends an authorization request through the
 * WeChat SDK, and a caller then passes the returned code to requestAccessToken. That exchanges the
 * code for an openid and access token, requestUserInfo fetches the profile into a WechatBean, and
 * postBindRequest sends it to the backend through WxLoginApi. Every path ends in notifyUserInfo or
 * notifyError, which report to the listener when loginMode is 1 and to the view otherwise. The
 * static helpers forward to instance members so the anonymous callbacks can reach them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.common.withdraw.bean.WechatBean;
import com.google.gson.Gson;
import com.garrilix.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WxBindPresenter {
    public String logTag = "BindWxPresenter";
    public Context context;
    public WxBindView view;
    public BindListener listener;
    public IWXAPI wxApi;
    /**
     * Picks who hears the outcome and which success toast is shown: 1 routes to listener, any
     * other value to view, and startWxLogin resets it to 0.
     */
    public int loginMode;

    public WxBindPresenter(Context context, WxBindView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * These static forwarders are what the anonymous callbacks below use to reach this presenter's
     * fields and methods.
     */
    public static WxBindView getView(WxBindPresenter presenter) {
        return presenter.view;
    }

    public static void deliverUserInfo(WxBindPresenter presenter, WechatBean bean) {
        presenter.notifyUserInfo(bean);
    }

    public static String getLogTag(WxBindPresenter presenter) {
        return presenter.logTag;
    }

    public static void deliverFetchUserInfo(WxBindPresenter presenter, String openId, String accessToken) {
        presenter.requestUserInfo(openId, accessToken);
    }

    public static void deliverError(WxBindPresenter presenter, String message) {
        presenter.notifyError(message);
    }

    public static boolean checkHostDestroyed(WxBindPresenter presenter) {
        return presenter.isHostDestroyed();
    }

    public static BindListener getListener(WxBindPresenter presenter) {
        return presenter.listener;
    }

    public static void deliverBindRequest(WxBindPresenter presenter, WechatBean bean) {
        presenter.postBindRequest(bean);
    }

    /**
     * True when there is no context or its activity is finishing or destroyed; context must be an
     * Activity, because it is cast without a type check.
     */
    public final boolean isHostDestroyed() {
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /**
     * Sends the WeChat profile to the backend together with the user id from UserContextHolder; a
     * sex value of 2 maps to the second label and every other value to the first.
     */
    public final void postBindRequest(final WechatBean bean) {
        //绑定定微信请求
        new WxLoginApi().bindWechat(
                UserContextHolder.getInstance().getUserId(),
                bean.getUnionid(),
                bean.getOpenid(),
                bean.getNickname(),
                bean.getHeadimgurl(),
                bean.getSex() != 2 ? "男" : "女",
                bean.getProvince(),
                bean.getCity(), new WxLoginApi.LoginCallback() {
                    @Override
                    public void onResult(Object result, int code, String msg) {
                        if (code == 200) {
                            // On success it returns early if the activity is gone, so neither the
                            // toast nor the user info reaches a dead screen; non-200 codes go to
                            // notifyError instead.
                            if (checkHostDestroyed(WxBindPresenter.this)) return;
                            ToastUtil.show(loginMode == 1 ? "登录成功！" : "绑定成功!", false, false);
                            deliverUserInfo(WxBindPresenter.this, bean);
                        } else {
                            deliverError(WxBindPresenter.this, msg);
                        }
                    }

                    @Override
                    public void onError(boolean flag, int errCode, String errMsg) {
                        deliverError(WxBindPresenter.this, errMsg);
                    }
                });
    }

    /**
     * Posts through MainThreadExecutor so the toast and the callback run there rather than on the
     * network thread, and does nothing once the host is destroyed.
     */
    public final void notifyError(final String message) {
        MainThreadExecutor.post(new MainThreadRunnable() {
            @Override
            public void run() {
                if (checkHostDestroyed(WxBindPresenter.this)) return;
                ToastUtil.show(message, false, false);
                if (loginMode == 1) {
                    if (getListener(WxBindPresenter.this) != null)
                        getListener(WxBindPresenter.this).onLoginFailed(message);
                } else {
                    if (getView(WxBindPresenter.this) != null)
                        getView(WxBindPresenter.this).onBindFailed(message);
                }
            }
        });
    }

    /**
     * The destroyed-host check is left to postBindRequest, which makes it before calling here;
     * this method only skips a null listener or view.
     */
    public final void notifyUserInfo(final WechatBean bean) {
        MainThreadExecutor.post(new MainThreadRunnable() {
            @Override
            public void run() {
                if (loginMode == 1) {
                    if (getListener(WxBindPresenter.this) != null)
                        getListener(WxBindPresenter.this).onLoginSuccess(bean);
                } else {
                    if (getView(WxBindPresenter.this) != null)
                        getView(WxBindPresenter.this).onBindSuccess(bean);
                }
            }
        });
    }

    /**
     * Exchanges an authorization code for an openid and an access token, then continues to
     * requestUserInfo; each failure ends in notifyError.
     */
    public void requestAccessToken(String code) {
        OkHttpClient okHttpClient = createHttpClient();
        String params = "?appid=" + AppConfig.wechatAppId + "&secret="
                + AppConfig.wechatAppSecret + "&code=" + code
                + "&grant_type=authorization_code";
        // A host stored under wx_api_host replaces the default and must end in a slash, because
        // the path is appended directly after it.
        String url = SpHelper.get("wx_api_host", "https://api.weixin.qq.com/") + "sns/oauth2/access_token" + params;
        okHttpClient.newCall(new Request.Builder().url(url).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(logTag, "网络连接失败，请重试...");
                        // This runs on OkHttp's callback thread; deliverError does its own
                        // posting, so no extra hop is needed here.
                        deliverError(WxBindPresenter.this, "获取微信授权access_token失败！");
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // OkHttp lets a response body be read only once, so it is read here on the
                        // callback thread and kept in a final local for the posted runnable.
                        final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                        MainThreadExecutor.post(new MainThreadRunnable() {
                            @Override
                            public void run() {
                                // the response carries the access token, so its body is not logged
                                Log.d(logTag, "responseStr getWeiXinInfo received");
                                try {
                                    JSONObject jsonObject = new JSONObject(responseStr);
                                    // getString throws JSONException when a key is absent, which
                                    // sends a reply without openid or access_token into the catch
                                    // below.
                                    String openId = jsonObject.getString("openid");
                                    String accessToken = jsonObject.getString("access_token");
                                    deliverFetchUserInfo(WxBindPresenter.this, openId, accessToken);
                                } catch (JSONException e) {
                                    // WeChat answered with an error body ({"errcode":...})
                                    deliverError(WxBindPresenter.this, "获取微信授权access_token失败！");
                                }
                            }
                        });
                    }
                });
    }

    public final void initWxApi() {
        // Registers the app id with the SDK; startWxLogin calls this lazily whenever wxApi is
        // still null.
        wxApi = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, false);
        wxApi.registerApp(AppConfig.wechatAppId);
    }

    /**
     * Builds a new client on each call; its interceptor adds the same four headers to every
     * request sent through it.
     */
    public final OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        Request newRequest = oldRequest.newBuilder()
                                .addHeader("Content-Type", "application/json;charset=UTF-8")
                                .addHeader("Accept-Encoding", "gzip, deflate")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", ":application/json")
                                .build();
                        return chain.proceed(newRequest);
                    }
                }).build();
    }

    public void startWxLogin(String bindUserId) {
        // Setting bind mode first makes every later result go to the view rather than the
        // listener.
        loginMode = 0;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK hands this state back with the authorization response, carrying the id of the
        // user being bound.
        req.state = "wechat_sdk_bind_" + bindUserId;
        if (wxApi == null) {
            initWxApi();
        }
        wxApi.sendReq(req);
    }

    /**
     * Fetches the profile for the openid and token obtained by requestAccessToken, and passes it
     * on to postBindRequest on success.
     */
    public final void requestUserInfo(String openid, String accessToken) {
        OkHttpClient okHttpClient = createHttpClient();
        String params = "?lang=zh_CN&access_token=" + accessToken + "&openid=" + openid;
        String url = SpHelper.get("wx_api_host", "https://api.weixin.qq.com/") + "sns/userinfo" + params;
        okHttpClient.newCall(new Request.Builder().url(url).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MainThreadExecutor.post(new MainThreadRunnable() {
                            @Override
                            public void run() {
                                // deliverError shows its own toast, so after the host check the
                                // user sees that message plus the network toast below.
                                if (checkHostDestroyed(WxBindPresenter.this)) return;
                                deliverError(WxBindPresenter.this, "获取微信用户信息失败！");
                                ToastUtil.show("网络连接失败，请重试...", true, false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                        MainThreadExecutor.post(new MainThreadRunnable() {
                            @Override
                            public void run() {
                                Log.d(logTag, "responseStr getThirdPartBindInfo =" + responseStr);
                                WechatBean bean = new Gson().fromJson(responseStr, WechatBean.class);
                                // Gson returns null for an empty body, and an error body parses to
                                // a bean with no openid; both are treated as failure.
                                if (bean == null || bean.getOpenid() == null) {
                                    deliverError(WxBindPresenter.this, "获取微信用户信息失败！");
                                    return;
                                }
                                deliverBindRequest(WxBindPresenter.this, bean);
                            }
                        });
                    }
                });
    }
}
