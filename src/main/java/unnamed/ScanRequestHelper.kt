/*
 * Sends an image scan request. It collects the uid and the image fields into a map, passes the map
 * through baseParams and enqueues the upscan call, so the result reaches the callback
 * asynchronously.
 */
package unnamed

import com.garrilix.scan.net.ToolScanResultModel
import java.util.TreeMap

open class ScanRequestHelper : BaseRepository() {
    fun requestScan(baseImage: String?, imgUrl: String?, aiType: String?, callback: CallbackBase<ToolScanResultModel>) {
        // TreeMap keeps the keys in sorted order.
        val params = TreeMap<String, String>()
        val api = ApiCreator.create(ScanApi::class.java)
        params["uid"] = UserContextHolder.getInstance().readUid()
        // Null inputs are sent as empty strings rather than being left out.
        params["base_img"] = baseImage.orEmpty()
        params["img_url"] = imgUrl.orEmpty()
        params["ai_type"] = aiType.orEmpty()
        api.upscan(baseParams(params)).enqueue(callback)
    }

}
