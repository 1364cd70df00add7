// Stand-in for NetEase YiDun's one-tap login SDK (not served): the login screen's look. The stand-in shows no
// login screen, so the builder keeps only the custom views it is given.
package com.netease.nis.quicklogin.helper

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.netease.nis.quicklogin.utils.LoginUiHelper

class UnifyUiConfig private constructor(val customViews: Map<String, Pair<View, LoginUiHelper.CustomViewListener?>>) {
    class Builder {
        private val views = mutableMapOf<String, Pair<View, LoginUiHelper.CustomViewListener?>>()
        /**
         * The position argument is dropped here, and a second view with the same id replaces the
         * first in the map; YiDun's SDK uses the position to place the view in the title bar or
         * the body of its login screen.
         */
        fun addCustomView(view: View, id: String, position: Int, listener: LoginUiHelper.CustomViewListener?) = apply { views[id] = view to listener }
        fun build(context: Context) = UnifyUiConfig(views)
        fun setStatusBarColor(color: Int) = this
        fun setStatusBarDarkColor(dark: Boolean) = this
        fun setNavigationHeight(height: Int) = this
        fun setNavTitleSize(size: Int) = this
        fun setNavigationTitle(title: String) = this
        fun setNavigationIcon(name: String) = this
        fun setNavigationIconGravity(gravity: Int) = this
        fun setNavigationTitleColor(color: Int) = this
        fun setNavTitleBold(bold: Boolean) = this
        fun setNavigationIconMargin(margin: Int) = this
        fun setHideLogo(hide: Boolean) = this
        fun setMaskNumberColor(color: Int) = this
        fun setMaskNumberSize(size: Int) = this
        fun setMaskNumberTypeface(typeface: Typeface) = this
        fun setMaskNumberTopYOffset(offset: Int) = this
        fun setSloganSize(size: Int) = this
        fun setSloganColor(color: Int) = this
        fun setSloganTopYOffset(offset: Int) = this
        fun setLoginBtnText(text: String) = this
        fun setLoginBtnTextColor(color: Int) = this
        fun setLoginBtnBackgroundRes(name: String) = this
        fun setLoginBtnWidth(width: Int) = this
        fun setLoginBtnHeight(height: Int) = this
        fun setLoginBtnTextSize(size: Int) = this
        fun setLoginBtnTopYOffset(offset: Int) = this
        fun setPrivacyTextStart(text: String) = this
        fun setProtocolText(text: String) = this
        fun setProtocolLink(link: String?) = this
        fun setProtocol2Text(text: String) = this
        fun setProtocol2Link(link: String?) = this
        fun setPrivacyTextEnd(text: String) = this
        fun setPrivacyTextColor(color: Int) = this
        fun setPrivacyProtocolColor(color: Int) = this
        fun setPrivacySize(size: Int) = this
        fun setPrivacyBottomYOffset(offset: Int) = this
        fun setPrivacyMarginLeft(margin: Int) = this
        fun setPrivacyMarginRight(margin: Int) = this
        fun setPrivacyTextMarginLeft(margin: Int) = this
        fun setPrivacyTextGravityCenter(center: Boolean) = this
        fun setPrivacyTextLayoutGravity(gravity: Int) = this
        fun setPrivacyCheckBoxWidth(width: Int) = this
        fun setPrivacyCheckBoxHeight(height: Int) = this
        fun setCheckBoxGravity(gravity: Int) = this
        fun setPrivacyState(checked: Boolean) = this
        fun setHidePrivacySmh(hide: Boolean) = this
        fun setCheckedImageName(name: String) = this
        fun setUnCheckedImageName(name: String) = this
        fun setProtocolPageNavTitle(mobile: String, unicom: String, telecom: String) = this
        fun setProtocolPageNavColor(color: Int) = this
        fun setDialogMode(dialog: Boolean, width: Int, height: Int, x: Int, y: Int, bottom: Boolean) = this
        fun setProtocolDialogMode(dialog: Boolean) = this
        fun setBackgroundImage(name: String) = this
        fun setProtocolBackgroundImage(name: String) = this
        fun setActivityTranslateAnimation(enter: String, exit: String) = this
    }
}
