/*
 * Drives a camera scan screen: it shows a live preview, lets the user take or pick a picture,
 * places that picture in a crop view, and sends the cropped bitmap to the view model's aiScan with
 * the selected numeric scan type. Pictures come from onPictureTaken, after Luban compression, or
 * from the gallery callback, and both go into setupImage, which sets processing to true. The
 * processing observer then closes the camera, and handleScanPicture crops the picture, decodes it
 * off the main thread and hands it to ScanCroppedPicture. The LiveData values processing, scanning
 * and scanResult tie the stages together. scanning shows the loading layer, a usable result opens
 * the result screen, and clearing processing reopens the camera and resets the crop view.
 */
package com.garrilix.scan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.common.helper.PermissionTipsHelper
import com.garrilix.tool.databinding.ToolFragmentCameraBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.ToastUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.engine.Camera1Engine
import com.otaliastudios.cameraview.engine.Camera2Engine
import com.otaliastudios.cameraview.engine.CameraEngine
import com.otaliastudios.cameraview.CameraOptions
import unnamed.ClickGuard
import top.zibin.luban.OnCompressListener
import unnamed.DensityUtils
import unnamed.ErrorFormatter
import unnamed.GsonUtils
import top.zibin.luban.Luban
import unnamed.LogUtil
import unnamed.MainThreadExecutor
import com.otaliastudios.cameraview.PictureResult
import unnamed.PermissionWeaver
import unnamed.RequiresCalendarPermission
import unnamed.ScanEntity
import unnamed.SpHelper
import unnamed.StatusBarUtils
import unnamed.MainThreadRunnable
import com.otaliastudios.cameraview.VideoResult
import com.luck.picture.lib.config.PictureMimeType
import me.hgj.jetpackmvvm.base.appContext
import unnamed.BitmapUtils
import kotlin.jvm.internal.Ref

class ToolScanFragment : BaseVDFragment<ToolCameraViewModel, ToolFragmentCameraBinding>() {
    /**
     * The view getters below read mDatabind on every access instead of caching, so they always
     * return the views of the current binding. cropImageView and overlayView are the two parts of
     * uCropView that cropping uses together.
     */
    private val cameraView: CameraView
        get() = mDatabind.camera
    private val uCropView: ScanUCropView
        get() = mDatabind.uCropView
    private val cropImageView: ScanGestureCropImageView
        get() = uCropView.cropImageView
    private val overlayView: ScanOverlayView
        get() = uCropView.overlayView

    private val TAG = ToolScanFragment::class.java.simpleName

    /**
     * 处理点击事件
     */
    private val click by lazy { ProxyClick() }
    /**
     * Both names resolve inside the activity cache directory, so every capture and every crop
     * overwrites the previous file of the same name instead of adding a new one.
     */
    private val destinationFileName = "destinationFileName.png"
    private val cameraTempFileName = "cameraTempFileName.png"
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * The scanning observer sets this when a scan ends with a stored result. The next onResume
     * that is not skipped then clears processing, so the camera reopens after the user returns
     * from the result screen.
     */
    private var needsResumeReset = false
    /**
     * Current scan type code, sent as a string to aiScan. The default 108 matches the first tab,
     * and onScanTypeSelected overwrites it.
     */
    private var scanType = 108
    /**
     * onRequestPermissionsResult handles only results that carry this request code.
     */
    private var permissionRequestCode = 10001
    private var firstResume = true
    private var autoOpenCamera = true
    /**
     * Starts true so the very first onResume returns early and leaves processing alone.
     */
    private var skipNextResume = true

    /**
     * These limits only feed the zoom label; CameraView itself receives the 0..1 seek fraction.
     * minZoom stays 1, and setupZoomControl may replace maxZoom.
     */
    private var minZoom = 1f
    private var maxZoom = 2f
    private val zoomRange: Float
        get() = maxZoom - minZoom
    /**
     * Seek bar position as a fraction from 0 to 1; for example, progress 30 of max 100 gives 0.3.
     */
    private val zoomProgress: Float
        get() = mDatabind.zoomSeekBar.progress / mDatabind.zoomSeekBar.max.toFloat()

    /**
     * Tabs are built in this order. Some labels repeat under different codes (101 and 111, 206 and
     * 207), so two tabs can read the same while sending different codes.
     */
    private val scanTypeNames = listOf(
        108 to "物品", 101 to "文字", 111 to "文字", 102 to "二维码", 104 to "菜品", 105 to "地标", 106 to "植物",
        107 to "动物", 112 to "果蔬", 113 to "货币", 114 to "红酒", 206 to "车辆", 207 to "车辆", 109 to "修复",
        601 to "商品"
    )

    /**
     * onScanTypeSelected replaces both messages, and handleScanPicture shows loadingMessage as the
     * status text.
     */
    private var scanFailedMessage = "图片识别失败"  // 默认值
    private var loadingMessage = "结果加载中..."        // 默认值

    /**
     * When true, initData opens the gallery picker right away, before it applies the scan type.
     */
    private var pickImageOnInit = false
    override fun createObserver() {
        // processing becomes true when setupImage hands a picture to the crop view; the camera is
        // then closed and the scan line animation stopped. false reopens the camera if it is
        // closed and resets the crop view so the next picture starts clean.
        mViewModel.processing.observe(this) { processing ->
            try {
                if (processing == true) {
                    cameraView.close()
                    if (autoOpenCamera) {
                        autoOpenCamera = false
                    }
                    mDatabind.scanAnimView.clearAnimation()
                } else if (processing == false) {
                    if (!cameraView.isOpened) {
                        cameraView.open()
                    }
                }

                if (processing == false) {
                    uCropView.reset()
                }
            } catch (e: Throwable) {
            }
        }
        // A result counts only if it has a model with a non-empty list. Its string type is copied
        // into model.type as an Int, and toInt throws if the type is not numeric; the result
        // screen then opens. Any other result shows the failure message and clears processing,
        // which reopens the camera.
        mViewModel.scanResult.observe(viewLifecycleOwner) { result ->
            if (result != null && result.model != null && !result.model.list.isNullOrEmpty()) {
                result.model.type=result.type.toInt()
                Log.e("xiaoming","收到结果it-应该展示结果了:"+GsonUtils.toJson(result))
                openFragmentOrActivity(this, result)
            } else {
                Toast.makeText(context, scanFailedMessage, Toast.LENGTH_SHORT).show()
                mViewModel.processing.value = false
            }
        }
        // scanning shows or hides the loading layer. If scanning ends while processing is still
        // true and a scanResult is stored, the reset waits for onResume because the result screen
        // is opening. With no stored result, processing is cleared at once.
        mViewModel.scanning.observe(this){
            Log.e("xiaoming","收到消息-展示loading："+it)
            mDatabind.loadingLayout.root.visibility=if (it) View.VISIBLE else View.INVISIBLE

            if (it==false&&mViewModel.processing.value==true){
                if (mViewModel.scanResult.value!=null){
                    needsResumeReset=true
                }else{
                    mViewModel.processing.value=false

                }
            }

        }
    }

    /**
     * Passing scanType through onScanTypeSelected sets the messages and hint for the default type
     * before the user picks a tab.
     */
    override fun initData() {
        super.initData()
        if (pickImageOnInit) {
            click.onGalleryClick()
        }
        click.onScanTypeSelected(scanType)
    }

    /**
     * The launcher is registered here during view setup because an ActivityResult launcher must be
     * registered before the fragment is started. openFragmentOrActivity uses it later, and its
     * result callback is empty. The camera, the crop view and the tabs are then set up in that
     * order.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = click
        mDatabind.data = mViewModel
        StatusBarUtils.setStatusBarTransparent(lifecycleActivity,true)
        resultLauncher = this@ToolScanFragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

        }
        initCameraView()
        initCropView()
        initScanTypeTabs()
    }

    /**
     * Builds the type tabs in code: one white TextView for each of the fifteen scanTypeNames
     * entries, placed in a horizontal LinearLayout inside a HorizontalScrollView so the row can
     * scroll. Each tab passes its code to onScanTypeSelected.
     */
    private fun initScanTypeTabs() {
        val tabs = LinearLayout(context)
        scanTypeNames.forEach { (type, name) ->
            tabs.addView(TextView(context).apply {
                text = name
                setTextColor(Color.WHITE)
                setPadding(24, 8, 24, 8)
                setOnClickListener { click.onScanTypeSelected(type) }
            })
        }
        mDatabind.tabLay.addView(HorizontalScrollView(context).apply { addView(tabs) })
    }

    /**
     * When the camera permission request returns, the stored request mark for this screen is
     * cleared. The camera opens if it is closed and every grant succeeded, and the permission tips
     * are dismissed whether or not access was granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // 清除申请记录
            SpHelper.markRequested(TAG, false)

            // 检查权限是否全部授权
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                if(!cameraView.isOpened){
                    cameraView.open()
                }
            }
            PermissionTipsHelper.dismissTips()
        }
    }



    /**
     * The first resume returns early through skipNextResume. Later resumes apply a pending
     * needsResumeReset by clearing processing, which makes the processing observer reopen the
     * camera and reset the crop view.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        if (needsResumeReset) {
            needsResumeReset = false
            mViewModel.processing.value = false
        }
    }



    /**
     * Click handlers bound through mDatabind.click. Each guarded handler returns early when
     * ClickGuard.allow() refuses, so rapid repeated taps do not fire twice.
     */
    inner class ProxyClick {
        /**
         * Type 109 gets the repair messages and every other type gets the recognition ones; the
         * unlock text is the same in both branches. The hint is refreshed afterwards so it matches
         * the new type.
         */
        fun onScanTypeSelected(type: Int) {
            scanType = type

            if (scanType == 109) {
                mViewModel.unlockText.value = "看广告解锁"
                scanFailedMessage = "图片修复失败"
                loadingMessage = "正在修复图片"
            } else {
                mViewModel.unlockText.value = "看广告解锁"
                scanFailedMessage = "图片识别失败"
                loadingMessage = "正在识别图片"
            }
            updateScanHint(scanType)
        }

        /**
         * With the camera open, TORCH switches to OFF and any other flash mode switches to TORCH.
         * With the camera closed, the tap opens it instead.
         */
        fun onFlashClick() {
            if (cameraView.isOpened) {
                if(!ClickGuard.allow()){
                    return
                }
                when (cameraView.flash) {
                    Flash.TORCH -> cameraView.flash = Flash.OFF
                    else -> cameraView.flash = Flash.TORCH
                }
            } else {
                openCamera()
            }
        }

        /**
         * Opens the system gallery for a single image. The permission listener shows and hides the
         * file permission tips, and SelectImageCallback receives the picked image.
         */
        fun onGalleryClick() {
            if(!ClickGuard.allow()){
                return
            }
            val permissionListener = PermissionDescriptionListener()
            PictureSelector.create(this@ToolScanFragment)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setPermissionDescriptionListener(permissionListener)
                .forSystemResult(SelectImageCallback())
        }

        /**
         * While processing is true, the capture button confirms the crop and starts the scan
         * instead of taking a picture. Otherwise it takes a picture, which arrives in
         * onPictureTaken, or opens the camera if it is closed.
         */
        fun onCaptureClick() {

            if(!ClickGuard.allow()){
                return
            }
            // 正在处理时直接执行扫描逻辑
            if (mViewModel.processing.value == true) {
                handleScanPicture()
                return
            }

            if (cameraView.isOpened) {
                try {
                    cameraView.takePicture()
                } catch (t: Throwable) {

                }
            } else {
                openCamera()
            }
        }

        /**
         * Only BACK and FRONT are swapped, and a closed camera is opened instead of switched.
         */
        fun onSwitchCameraClick() {
            if (cameraView.isOpened) {
                // 防抖处理
                if(!ClickGuard.allow()){
                    return
                }
                when (cameraView.facing) {
                    Facing.BACK -> cameraView.facing = Facing.FRONT
                    Facing.FRONT -> cameraView.facing = Facing.BACK
                }
            } else {
                openCamera()
            }
        }

        /**
         * Runs the same crop-and-scan path that a capture tap uses while processing is true.
         */
        fun onScanClick() {
            if(!ClickGuard.allow()){
                return
            }
            handleScanPicture()  // 复用扫描逻辑
        }

        fun onBackClick() {
            if(!ClickGuard.allow()){
                return
            }
            // Finishes the host activity instead of removing the fragment.
            lifecycleActivity?.finish()  // 直接关闭当前 Activity
        }
    }

    /**
     * Loads the picture into the crop view with the cache file as the crop output target,
     * attaching the load listener first so it receives the load events. processing is set to true
     * right after the call, which closes the camera through the observer. Errors only show a
     * toast, and nothing happens once the activity is finishing or destroyed.
     */
    private fun setupImage(uri: Uri) {
        if (isActivityUnavailable()) {
            // 页面已销毁、正在关闭或者无效
            return
        }
        lifecycleScope.launch {
            try {
                val destination =
                    File(requireActivity().cacheDir, destinationFileName)
                val destinationUri: Uri = Uri.fromFile(destination)
                cropImageView.setTransformImageListener(CropImageLoadListener(this@ToolScanFragment))
                cropImageView.setImageUri(
                    uri,
                    destinationUri
                )
                mViewModel.processing.value = true
            } catch (throwable: Throwable) {
                ToastUtils.showToast(context, "图片加载失败")
            }
        }
    }
    private fun handleScanPicture() {

        // The confirm hint is hidden and the loading state is shown before cropping starts. Every
        // failure path below clears scanning again so the loading layer goes away.
        mViewModel.confirmHintVisible.value=false
        mViewModel.scanning.value=true
        mViewModel.statusText.value=loadingMessage
        try {
            // An empty overlay rectangle cannot be cropped, so the scan fails early and the
            // loading layer is hidden again.
            val cropViewRect = overlayView.cropViewRect
            if (cropViewRect.width() <= 0 || cropViewRect.height() <= 0) {
                ToastUtils.showToast(context, scanFailedMessage)
                mViewModel.scanning.value=false
                return
            }

            // 裁剪逻辑
            cropImageView.setCropRect(overlayView.cropViewRect)
            // The crop rectangle is given to the image view first so cropAndSaveImage uses the
            // area the user framed. PNG is lossless, so Android ignores the quality value 90 for
            // this format.
            cropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.PNG,
                90,
                object : BitmapCropCallback {
                    override fun onBitmapCropped(
                        resultUri: Uri,
                        offsetX: Int,
                        offsetY: Int,
                        imageWidth: Int,
                        imageHeight: Int
                    ) {
                        var bitmap: Bitmap? = null
                        // Decoding runs on the IO dispatcher, and the cropped picture is scanned from
                        // that thread. The null-bitmap branch switches back to Main because
                        // LiveData.setValue must run on the main thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            bitmap = BitmapFactory.decodeFile(resultUri.path)
                            val croppedBitmap = bitmap
                            if (croppedBitmap != null) {
                                // The decoded bitmap goes in a mutable holder. Because the holder
                                // is already filled, ScanCroppedPicture skips its own decode from
                                // the URI.
                                ScanCroppedPicture(Ref.ObjectRef<Bitmap?>().apply { element = croppedBitmap }, resultUri).run()
                            }else{
                                withContext(Dispatchers.Main){
                                    mViewModel.scanning.value=false
                                    ToastUtils.showToast(context, scanFailedMessage)
                                    mViewModel.statusText.value=""
                                }
                            }
                        }
                    }

                    // A failed crop ends the loading state through CropFailureHandler on the main
                    // thread and then clears the status text.
                    override fun onCropFailure(t: Throwable) {
                        t.printStackTrace()
                        lifecycleScope.launch{
                            CropFailureHandler().run()
                            mViewModel.statusText.value=""
                        }
                    }
                }
            )

        } catch (throwable: Throwable) {
            // An exception while starting the crop is logged, and a coroutine on lifecycleScope
            // clears scanning and shows the failure message.
            LogUtil.e(TAG, ErrorFormatter.stackTraceOf(throwable))
            lifecycleScope.launch {
                mViewModel.scanning.value=false
                ToastUtils.showToast(context, scanFailedMessage)
            }
        }
    }
    private fun updateScanHint(type: Int) {
        // While the unlock text shows, only generic hints are shown. Otherwise the hint names the
        // target of the current type, and unknown types clear the hint.
        if (mViewModel.unlockVisible.value == true) {
            mViewModel.hintText.value = when (type) {
                109 -> "点击拍照，智能修复"
                601 -> "点击拍照，识别商品"
                else -> "点击拍照，智能识别"
            }

        } else if (type == 601) {
            mViewModel.hintText.value = "点击拍照，识别商品"
        } else {
            val target = when (type) {
                101 -> "文字"
                102 -> "二维码"
                206, 207 -> "车辆"
                104 -> "菜品"
                105 -> "地标"
                106 -> "植物"
                107 -> "动物"
                108 -> "物品"
                111 -> "文字"
                112 -> "果蔬"
                113 -> "货币"
                114 -> "红酒"
                else -> ""
            }
            if (target.isNotEmpty()) {
                // For example, type 112 puts 果蔬 in place of %s.
                mViewModel.hintText.value = String.format("对准需要识别的%s点击拍照", target)
            } else {
                mViewModel.hintText.value = ""
            }
        }
    }

    /**
     * 检查Activity是否可用
     */
    private fun isActivityUnavailable(): Boolean {
        // True when the host activity is finishing or destroyed. A null activity gives false,
        // because both checks compare against true.
        return lifecycleActivity?.isFinishing == true || lifecycleActivity?.isDestroyed == true
    }

    @SuppressLint("SetTextI18n")
    private fun setupZoomControl(options: CameraOptions) {
        if(mViewModel.zoomSupported.value!=true){
            return
        }
        try {
            // 获取最大缩放倍数
            // CameraView 内部存在此字段，直接通过反射获取。
            val engineField = cameraView.javaClass.getDeclaredField("mCameraEngine")
            engineField.isAccessible = true
            // The engine type picks the source: Camera1 reads the zoom ratio list from its
            // parameters, and Camera2 reads the maximum digital zoom from its characteristics. Any
            // failure leaves maxZoom unchanged, and the seek bar is still wired afterwards.
            when (val engine = engineField.get(cameraView) as CameraEngine) {
                is Camera1Engine -> {
                    // camera1走这里
                    val field = Camera1Engine::class.java.getDeclaredField("mCamera")
                    field.isAccessible = true
                    val camera = field.get(engine) as Camera
                    val ratios = camera.parameters.zoomRatios
                    ratios?.let { list ->
                        var minValue = -1
                        var maxValue = -1
                        // Tracks the smallest and largest ratio, with -1 meaning that no value has
                        // been seen yet. For ratios [100, 150, 200, 400] this gives min 100 and
                        // max 400, so maxZoom becomes 400 / 100 = 4.
                        for (value in list) {
                            if (minValue != -1) {
                                if (minValue > value) {
                                    minValue = value
                                }
                            } else {
                                minValue = value
                            }
                            if (maxValue != -1) {
                                if (maxValue < value) {
                                    maxValue = value
                                }
                            } else {
                                maxValue = value
                            }
                        }
                        if (maxValue != -1 && minValue != -1) {
                            maxZoom = maxValue.toFloat() /minValue.toFloat()
                        }
                    }
                }

                is Camera2Engine -> {
                    // camera2走这里
                    val field = Camera2Engine::class.java.getDeclaredField("mCameraCharacteristics")
                    field.isAccessible = true
                    val cameraCharacteristics = field.get(engine) as CameraCharacteristics
                    val maxDigitalZoom =
                        cameraCharacteristics[CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM]
                    // A missing characteristic falls back to 2x.
                    maxZoom = maxDigitalZoom ?: 2f
                }
            }
        } catch (e: Throwable) {

        }
        mDatabind.zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // 上一次调用参数的时间 currentMillis
            private var lastUpdateTime = 0L

            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // 防抖100毫秒
                if (fromUser && System.currentTimeMillis() - lastUpdateTime > 100) {
                    lastUpdateTime = System.currentTimeMillis()
                    // cameraView.zoom takes the 0..1 fraction, not the multiplier shown in the
                    // label.
                    cameraView.zoom = zoomProgress
                }

                // 指示器宽度 = （进度条宽度 - 6dp）* 进度比例，最小为1
                val indicator: View = mDatabind.seekBarIndex
                val lp = indicator.layoutParams
                // Example: a 600 px track, 6 dp as 18 px at density 3, and progress 50 of 100 give
                // (600 - 18) * 0.5 = 291 px.
                lp.width = (
                        (seekBar.progressDrawable.bounds.width() -
                                DensityUtils.dpToPx(indicator.context, 6f))
                                * (seekBar.progress / seekBar.max.toFloat())
                        ).toInt()
                if (lp.width == 0) lp.width = 1
                indicator.layoutParams = lp
                // The label shows the multiplier. With maxZoom 4 and a fraction of 0.5, 1 + 3 *
                // 0.5 = 2.5 is printed as 2.5.
                mDatabind.zoomTextView.text =
                    "%.01f".format(minZoom + zoomRange * zoomProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Applies the final position on release, because the 100 ms guard can drop the
                // last update of a drag.
                cameraView.zoom = zoomProgress
            }
        })
        // 初始化指示器位置和缩放倍数文字
        mDatabind.zoomSeekBar.post {
            val indicator: View = mDatabind.seekBarIndex
            val lp = indicator.layoutParams as ConstraintLayout.LayoutParams
            val seekBar = mDatabind.zoomSeekBar
            // 滑杆实际长度包括两头没有触摸部分
            val offsetX = (seekBar.width -
                    (seekBar.progressDrawable.bounds.width() -
                            DensityUtils.dpToPx(context, 6f))) / 2
            lp.marginStart = offsetX
            indicator.layoutParams = lp
            mDatabind.zoomTextView.text =
                "%.01f".format(minZoom + zoomRange * zoomProgress)
        }
    }

    /**
     * Binds CameraView to the fragment lifecycle and listens for its events. The first open is
     * posted 500 ms later through openCamera.
     */
    private fun initCameraView() {
        cameraView.setLifecycleOwner(this)
        cameraView.addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                LogUtil.e(TAG, "onCameraOpened")
                // Zoom support is stored before setupZoomControl runs, because that method returns
                // early without it. The scan animation starts after layout through post.
                mViewModel.zoomSupported.value = options.isZoomSupported
                setupZoomControl(options)
                mDatabind.scanAnimView.post { startScanAnimation() }
            }

            override fun onCameraClosed() {
                super.onCameraClosed()
                LogUtil.e(TAG, "onCameraClosed")
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                LogUtil.e(
                    TAG,
                    "onCameraError ${ErrorFormatter.stackTraceOf(exception)}"
                )
            }

            override fun onZoomChanged(
                newValue: Float,
                bounds: FloatArray,
                fingers: Array<out PointF>?
            ) {
                super.onZoomChanged(newValue, bounds, fingers)
                // Keeps the seek bar in step with pinch zoom: zoom 0.25 with max 100 sets progress
                // 25. A progress set from code reports fromUser false, so only the indicator and
                // the label update.
                mDatabind.zoomSeekBar.progress =
                    (cameraView.zoom * mDatabind.zoomSeekBar.max).toInt()
            }

            override fun onPictureTaken(result: PictureResult) {
                try {
                    // The picture is written to the fixed cache file, and a null file means the
                    // write failed. Luban then compresses it into the cache directory, skipping
                    // empty paths and GIF files, and the compressed file goes to setupImage for
                    // cropping.
                    result.toFile(
                        File(
                            requireActivity().cacheDir,
                            cameraTempFileName
                        )
                    ) {
                        if (it == null) {
                            showCaptureFailureToast()
                            return@toFile
                        }
                        Luban.with(mActivity)
                            .load(it)
                            .setTargetDir(requireActivity().cacheDir.absolutePath)
                            .filter { path ->
                                !(TextUtils.isEmpty(path) ||
                                        path?.lowercase(Locale.getDefault())?.endsWith(".gif") == true)
                            }
                            .setCompressListener(object : OnCompressListener {
                                override fun onStart() {
                                }

                                override fun onSuccess(index: Int, file: File) {
                                    Log.e("xiaoming","onSuccess:--")
                                    setupImage(Uri.fromFile(file))
                                }

                                override fun onError(index: Int, e: Throwable) {
                                    // Compression errors show the capture failure toast through
                                    // lifecycleScope.
                                    lifecycleScope.launch { showCaptureFailureToast() }

                                }
                            })
                            .launch()
                    }
                } catch (throwable: Throwable) {

                    showCaptureFailureToast()
                }
            }

            // Video is not used on this screen, so the event is only logged.
            override fun onVideoTaken(result: VideoResult) {
                LogUtil.e(TAG, "onPictureTaken $result")
            }

        })
        MainThreadExecutor.postDelayed(object : MainThreadRunnable {
            override fun run() {
                openCamera()
            }
        }, 500L)
    }

    /**
     * The open call is passed as a block to PermissionWeaver.aroundBody under the name openCamera,
     * and the annotation declares CAMERA.
     */
    @RequiresCalendarPermission(permissions = [Manifest.permission.CAMERA])
    private fun openCamera() = PermissionWeaver.aroundBody(this, "openCamera") { cameraView.open() }

    @SuppressLint("ClickableViewAccessibility")
    private fun initCropView() {
        cropImageView.setScaleEnabled(true)
        cropImageView.setRotateEnabled(true)
        cropImageView.setPadding(0, 0, 0, 0)
        overlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)
        overlayView.setShowCropGrid(false)
        overlayView.setPadding(0, 0, 0, 0)
        // 设置边框角线宽
        overlayView.cropFrameCornersPaint.strokeWidth =
            DensityUtils.dpToPx(context, 5f).toFloat()
        // 设置边框角线长
        overlayView.setCropRectCornerTouchAreaLineLength(
            DensityUtils.dpToPx(context, 25f))
        // 设置遮罩颜色
        overlayView.run {
            setDimmedColor(Color.TRANSPARENT)
        }
        // The crop outline and the stored aspect ratio both load on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) { loadCropOutline() }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The stored value is a JSON list of floats. Exactly two entries set width /
                // height, so [3, 4] gives 0.75, and any other count clears the ratio. A blank or
                // unparsable value leaves the overlay unchanged.
                val inputCropRatioList = SpHelper.getString("input_crop_ratio_list")
                if (TextUtils.isEmpty(inputCropRatioList)) return@withContext
                val cropRatios = GsonUtils.fromJsonListString<Float>(inputCropRatioList) ?: return@withContext
                launch {
                    if (cropRatios.size == 2) {
                        overlayView.setTargetAspectRatio(cropRatios[0] / cropRatios[1])
                    } else {
                        overlayView.clearAspectRatio()
                    }
                }
            }
        }
        mDatabind.touchOutside.setOnTouchListener{ _, _ ->
            if(mViewModel.confirmHintVisible.value==true){
                mViewModel.confirmHintVisible.value=false
            }
            // Returning false lets the touch continue to the views underneath. It only hides
            // the confirm hint.
            false
        }
    }



    /**
     * Moves the scan line down by the height of cropTempIv over 2 seconds and restarts it forever.
     */
    private fun startScanAnimation() {
        val animView = mDatabind.scanAnimView

        // 避免重复启动动画
        val lastAnimation = animView.animation
        // A hidden view, or an earlier animation that has started and not ended, ends the call
        // here.
        if (!animView.isShown ||
            lastAnimation != null && !lastAnimation.hasEnded() && lastAnimation.hasStarted() != false
        ) {
            return
        }
        val translateAnimation = TranslateAnimation(
            0f, 0f,
            0f, mDatabind.cropTempIv.height.toFloat()
        )

        translateAnimation.apply {
            duration = 2000
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }
        animView.startAnimation(translateAnimation)
    }

    /**
     * Shows the file permission tips while the picker explains its permission request, and hides
     * them when that explanation is dismissed.
     */
    private inner class PermissionDescriptionListener : OnPermissionDescriptionListener {
        override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<out String>) {
            PermissionTipsHelper.showTips(lifecycleActivity, PermissionTipsHelper.PermissionType.FILE)
        }

        override fun onDismiss(mInstance: Fragment) {
            PermissionTipsHelper.dismissTips()
        }
    }

    private inner class SelectImageCallback : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {}

        /**
         * Only the first picked item is used. An untouched content item keeps its content URI, and
         * a cropped, compressed or path-based item is wrapped as a file URI. The URI is built on
         * the IO dispatcher and loaded on Main, and a non-image item shows a selection error.
         */
        override fun onResult(result: ArrayList<LocalMedia>?) {
            LogUtil.d(
                TAG,
                "PictureSelector onResult $result"
            )

            if (result == null) return
            if (result.isEmpty()) return

            val media = result[0] ?: return
            if (PictureMimeType.isHasImage(media.mimeType)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val pathUri = if (PictureMimeType.isContent(media.availablePath)
                        && !media.isCut
                        && !media.isCompressed
                    ) {
                        // image is not compressed and cropped
                        Uri.parse(media.availablePath)
                    } else {
                        Uri.fromFile(File(media.availablePath))
                    }

                    withContext(Dispatchers.Main) {
                        setupImage(pathUri)
                    }
                }
            } else {
                ToastUtils.showToast(context, "图片选择错误")
            }
        }
    }

    /**
     * Prepares the cropped bitmap and starts the scan. The caller usually fills the holder; if it
     * is empty, the bitmap is decoded from resultUri.
     */
    private inner class ScanCroppedPicture(
        private val bitmap: Ref.ObjectRef<Bitmap?>,
        private val resultUri: Uri,
    ) {
        suspend fun run() {
            bitmap.element = bitmap.element ?: BitmapUtils.decodeUri(
                appContext, resultUri, -1, -1
            )
            try {
                var cropBitmap = bitmap.element
                // shrink bitmaps of 4 MB or more
                if ((cropBitmap?.allocationByteCount ?: 0) >= 4194304) {
                    val old = cropBitmap
                    cropBitmap = BitmapUtils.scaleToBytes(old!!, 4194304)
                    if (cropBitmap != old) { old?.recycle() }
                    if (cropBitmap != null && !cropBitmap.isMutable) {
                        val notMutableOld = cropBitmap
                        cropBitmap = notMutableOld.copy(Bitmap.Config.ARGB_8888, true)
                        if (cropBitmap != notMutableOld) { notMutableOld.recycle() }
                    }
                }

                val result = cropBitmap
                if (result != null) {
                    // scanning is set again on Main before aiScan, so the loading layer stays
                    // visible while the request runs.
                    withContext(Dispatchers.Main) {
                        mViewModel.scanning.value = true
                        mViewModel.aiScan(
                            result,
                            scanType.toString()
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        mViewModel.scanning.value = false
                        ToastUtils.showToast(context, scanFailedMessage)
                    }
                }
            } catch (e: Throwable) {
                // Any failure during scaling or copying ends the loading state and shows the
                // failure message.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    mViewModel.scanning.value = false
                    ToastUtils.showToast(context, scanFailedMessage)
                }
            }
        }
    }

    /**
     * Shared reset for crop failures that hides loading and shows the failure message. It sets
     * LiveData values, so it runs from a main-thread coroutine.
     */
    private inner class CropFailureHandler {
        suspend fun run() {
            mViewModel.scanning.value = false
            ToastUtils.showToast(context, scanFailedMessage)
        }
    }

    companion object {
        /** Opens the result screen with the scan result (the launch that ScanLaunchTask proceeds to). */
        fun openFragmentOrActivity(fragment: ToolScanFragment, result: ScanEntity) {
            val bundle = Bundle()
            // The whole ScanEntity travels as JSON under scan_result, and the result screen is
            // started for result through resultLauncher.
            bundle.putString("scan_result", GsonUtils.toJson(result))
            BaseReplaceFragmentActivity.launcher.startForResult(
                ToolScanResultFragment(),
                fragment.lifecycleActivity,
                bundle,
                fragment.resultLauncher
            )
        }

        /**
         * These internal accessors let other code in the module reach the crop view, the overlay
         * and the scan trigger.
         */
        internal fun getCropImageViewOf(fragment: ToolScanFragment) = fragment.cropImageView

        internal fun getOverlayViewOf(fragment: ToolScanFragment) = fragment.overlayView

        internal fun triggerScanPicture(fragment: ToolScanFragment) = fragment.handleScanPicture()
    }
}
