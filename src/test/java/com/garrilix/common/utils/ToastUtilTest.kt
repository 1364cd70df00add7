package com.garrilix.common.utils

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigStore

@RunWith(RobolectricTestRunner::class)
class ToastUtilTest {
    @Test
    fun centredToastInDarkAndLightStyleReusesOneView() {
        AppConfigStore.init(ApplicationProvider.getApplicationContext())
        ToastUtil.show("图片已保存至相册")
        val dark = ShadowToast.getLatestToast()
        val text = dark.view!!.findViewById<TextView>(R.id.stv_msg)
        assertEquals("图片已保存至相册", text.text.toString())
        assertEquals(Color.WHITE, text.currentTextColor)
        assertEquals(Gravity.CENTER, dark.gravity)
        assertEquals(Toast.LENGTH_SHORT, dark.duration)

        ToastUtil.show("为了能正常使用对应功能，请先开启权限", true, true)
        val light = ShadowToast.getLatestToast()
        assertSame(dark.view, light.view)
        assertEquals(Color.BLACK, text.currentTextColor)
        assertEquals("为了能正常使用对应功能，请先开启权限", text.text.toString())
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
