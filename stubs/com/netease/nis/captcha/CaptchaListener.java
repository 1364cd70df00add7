// Stand-in for NetEase YiDun's captcha SDK (com.netease.nis.captcha, not served): the result listener.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String msg);

    void onClose(Captcha.CloseType closeType);

    void onError(int code, String msg);
}
