/*
 * Shows one scan result. The JSON in the hosting activity's "scan_result" intent extra is parsed
 * into ToolCameraViewModel.ScanResult, the model's image URL is loaded, and the first entry's name
 * and confidence are shown. The layout's close handler finishes the activity.
 */
package com.garrilix.scan

import android.graphics.Color
import android.os.Bundle
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.tool.databinding.ToolFragmentScanResultBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.GsonUtils
import unnamed.ImageLoader
import unnamed.StatusBarUtils

class ToolScanResultFragment : BaseVDFragment<BaseViewModel, ToolFragmentScanResultBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ClickHandler()

        StatusBarUtils.setColor(lifecycleActivity, Color.parseColor("#000715"))
        val scanResultJson = lifecycleActivity?.intent?.getStringExtra("scan_result")
        // A missing extra is parsed as an empty string, and the safe calls below allow for a null
        // result.
        val scanResult = GsonUtils.fromJson(
            scanResultJson ?: "", ToolCameraViewModel.ScanResult::class.java
        )

        ImageLoader.loadImage(mDatabind.resultImageIv, scanResult?.model?.image_url)

        // Only the first entry is shown: its name, and its probability as a percentage. An empty
        // list leaves both empty.
        scanResult?.model?.list?.firstOrNull()?.let { first ->
            mDatabind.nameTv.text = first.name
            // Probability is shown as stored, with "%" appended and no scaling, so 87.5 appears as
            // 置信度：87.5%.
            mDatabind.percentTv.text = "置信度：${first.probability}%"
        }
    }


    /**
     * Observes no LiveData.
     */
    override fun createObserver() {}

    inner class ClickHandler {
        fun close() {
            lifecycleActivity?.finish()
        }
    }


}
