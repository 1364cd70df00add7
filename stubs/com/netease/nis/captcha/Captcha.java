// Stand-in for NetEase YiDun's captcha SDK (com.netease.nis.captcha, not served): the members the app calls.
// No captcha is drawn: validate() reports "closed by the user" unless a test called answerWith(...), then it
// hands the listener a one-time token for the captcha id, which the backend replacement checks.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private static final Captcha INSTANCE = new Captcha();
    private static final Set<String> issued = new HashSet<>();
    private static boolean solves;
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    /** A test's own call: the next validations are solved by the user (true) or closed (false). */
    public static void answerWith(boolean solved) {
        solves = solved;
    }

    /** True once for a token that validate() issued for this captcha id. */
    public static synchronized boolean redeem(String token, String captchaId) {
        return token != null && token.startsWith(captchaId + ":") && issued.remove(token);
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            config.listener.onReady();
            if (!solves) {
                config.listener.onClose(CloseType.USER_CLOSE);
                return;
            }
            String token = config.captchaId + ":" + UUID.randomUUID();
            synchronized (Captcha.class) {
                issued.add(token);
            }
            config.listener.onValidate("true", token, "");
            config.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        configuration = null;
    }
}
