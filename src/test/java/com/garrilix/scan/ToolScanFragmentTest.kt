package com.garrilix.scan

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.scan.net.ToolScanResultModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.GsonUtils
import unnamed.SpHelper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolScanFragmentTest {
    private fun <F : androidx.fragment.app.Fragment> host(fragment: F, args: Bundle = Bundle()): BaseReplaceFragmentActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SpHelper.init(caller.application)
        BaseReplaceFragmentActivity.launcher.startForResult(fragment, caller, args, null)
        return Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(30)
        }
    }

    @Test
    fun resultScreenShowsTheFirstItemAndBackCloses() {
        val model = GsonUtils.fromJson(
            """{"image_url":"http://127.0.0.1/oss/a.jpg","list":[{"name":"Rose","probability":97}]}""",
            ToolScanResultModel::class.java
        )
        val json = GsonUtils.toJson(ToolCameraViewModel.ScanResult("106", model))
        val fragment = ToolScanResultFragment()
        val activity = host(fragment, Bundle().apply { putString("scan_result", json) })
        ShadowLooper.idleMainLooper()
        assertEquals("Rose", fragment.mDatabind.nameTv.text.toString())
        assertEquals("置信度：97%", fragment.mDatabind.percentTv.text.toString())
        fragment.mDatabind.backIv.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun everyScanTypeCanBeChosenAndGetsItsOwnHint() {
        val fragment = ToolScanFragment()
        host(fragment)
        ShadowLooper.idleMainLooper()
        val tabs = (fragment.mDatabind.tabLay.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        assertEquals(15, tabs.childCount)
        tabs.getChildAt(14).performClick()
        assertEquals("点击拍照，识别商品", fragment.mViewModel.hintText.value)
        tabs.getChildAt(13).performClick()
        assertEquals("", fragment.mViewModel.hintText.value)
        tabs.getChildAt(6).performClick()
        assertEquals("对准需要识别的植物点击拍照", fragment.mViewModel.hintText.value)
    }

    @Test
    fun aLoadedPictureIsCroppedAndScannedAndAFailedUploadReportsTheFailure() {
        val fragment = ToolScanFragment()
        val activity = host(fragment)
        ShadowLooper.idleMainLooper()
        val picture = File(activity.cacheDir, "picked.png")
        picture.outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        ToolScanFragment::class.java.getDeclaredMethod("setupImage", Uri::class.java)
            .apply { isAccessible = true }.invoke(fragment, Uri.fromFile(picture))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // the image went into the crop view, the camera mode closed, and the scan began at once
        assertEquals("正在识别图片", fragment.mViewModel.statusText.value)
        assertTrue(File(activity.cacheDir, "destinationFileName.png").length() > 0)
        // no storage answers the upload here: the failure is shown and the camera comes back
        idleUntil { fragment.mViewModel.processing.value == false }
        assertFalse(fragment.mViewModel.scanning.value!!)
        assertEquals("图片识别失败", ShadowToast.getTextOfLatestToast())
    }
}
