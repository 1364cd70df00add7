/*
 * Builds the configuration for the NetEase quick-login one-tap authentication screen, shown as a
 * dialog. The dialog size is a fraction of the screen size, which is measured in dp. The masked
 * number, slogan, login button and custom link are stacked by vertical offsets that all come from
 * one unit, base. Two custom TextViews are added, and only the second forwards clicks to the
 * caller's listener.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.utils.LoginUiHelper

object LoginUiConfigFactory {
    fun buildUiConfig(context: Context, onClick: LoginUiHelper.CustomViewListener): UnifyUiConfig {
        // getScreenWidth returns dp, so the dialog size is in dp too; for example, a 360 dp wide
        // screen gives a 288 dp wide dialog.
        val dialogWidth: Int = (getScreenWidth(context) * 0.8).toInt()
        val dialogHeight: Int = (getScreenHeight(context) * 0.6).toInt()
        // base is one tenth of the height left after the 48 navigation bar. For example, a dialog
        // height of 480 gives base 43, which places the masked number at 111, the slogan at 164,
        // the button at 207 and the custom link at 283.
        val base = (dialogHeight - 48) / 10
        val tipsText = TextView(context).apply {
            text = "为了保证您的资金安全性，现为您做如下手机真实性验证，以确保安全。如号码存在问题，请选择其他手机号验证"
            // The extra line spacing of 3 dp is converted to pixels, because setLineSpacing takes
            // pixels.
            setLineSpacing(dpToPx(3.0f, context).toFloat(), 1.0f)
            setTextColor(Color.parseColor("#666666"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            // -2 is LayoutParams.WRAP_CONTENT for both width and height.
            layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                setMargins(dpToPx(15.0F, context), dpToPx(5.0F, context), dpToPx(15.0F, context), 0)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }
        val otherButton = TextView(context).apply {
            text = "其他手机认证"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            setTextColor(Color.parseColor("#3882FF"))
            layoutParams = RelativeLayout.LayoutParams(-2, -2).apply {
                // This offset follows the same base scale as the SDK offsets, but it is converted
                // to pixels here because it is a view margin.
                setMargins(0, dpToPx((base * 6 + 25).toFloat(), context), 0, 0)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }
        return UnifyUiConfig.Builder().apply {
            setStatusBarColor(Color.parseColor("#ffffff"))
            setStatusBarDarkColor(true)
            // 48 is the same value that is subtracted when computing base, which keeps the stacked
            // offsets below the bar.
            setNavigationHeight(48)
            setNavTitleSize(19)
            setNavigationTitle("温馨提示")
            setNavigationIcon("yidun_dialog_close")
            setNavigationIconGravity(Gravity.RIGHT)
            setNavigationTitleColor(Color.parseColor("#333333"))
            setNavTitleBold(false)
            setNavigationIconMargin(dpToPx(16.0f, context))
            setHideLogo(true)
            setMaskNumberColor(Color.parseColor("#333333"))
            setMaskNumberSize(26)
            setMaskNumberTypeface(Typeface.SERIF)
            setMaskNumberTopYOffset(base * 2 + 25)
            setSloganSize(12)
            setSloganColor(Color.parseColor("#999999"))
            setSloganTopYOffset(base * 3 + 35)
            setLoginBtnText("一键认证")
            // -1 is fully opaque white as a packed ARGB int.
            setLoginBtnTextColor(-1)
            setLoginBtnBackgroundRes("yidun_dialog_auth_bt")
            setLoginBtnWidth(200)
            setLoginBtnHeight(42)
            setLoginBtnTextSize(15)
            setLoginBtnTopYOffset(base * 4 + 35)
            setPrivacyTextStart("我已阅读并同意")
            setProtocolText("《用户协议》")
            setProtocolLink(PolicyUrls.getAgreementUrl())
            setProtocol2Text("《隐私政策》")
            setProtocol2Link(PolicyUrls.getPrivacyUrl())
            setPrivacyTextEnd("")
            setPrivacyTextColor(Color.parseColor("#999999"))
            setPrivacyProtocolColor(Color.parseColor("#3882FF"))
            setPrivacySize(13)
            setPrivacyBottomYOffset(24)
            setPrivacyMarginLeft(30)
            setPrivacyMarginRight(30)
            setPrivacyTextMarginLeft(3)
            setPrivacyTextGravityCenter(true)
            setPrivacyTextLayoutGravity(Gravity.CENTER)
            setPrivacyCheckBoxWidth(20)
            setPrivacyCheckBoxHeight(20)
            setCheckBoxGravity(Gravity.TOP)
            // The privacy checkbox starts unchecked, so the user must tick it.
            setPrivacyState(false)
            setHidePrivacySmh(false)
            setCheckedImageName("yidun_dialog_check_cus")
            setUnCheckedImageName("yidun_dialog_uncheck_cus")
            setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
            setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            setDialogMode(true, dialogWidth, dialogHeight, 0, 0, false)
            setProtocolDialogMode(true)
            setBackgroundImage("yidun_dialog_bg")
            setProtocolBackgroundImage("yidun_dialog_bg")
            setActivityTranslateAnimation("yd_dialog_fade_in", "yd_dialog_fade_out")
            // The tips text gets no listener, so clicking it does nothing.
            addCustomView(tipsText, "tipsTv", 0, null)
            // Only this view reports clicks to the caller's onClick.
            addCustomView(otherButton, "other_btn", 0, onClick)
        }.build(context)
    }
}
