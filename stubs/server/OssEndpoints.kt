// Part of the backend replacement (stubs/): the object storage the app uploads to with the real OSS SDK, and the
// image-recognition endpoint. "oss/sts" hands out a short-lived credential (bucket "oss", this server as the
// endpoint, so the SDK puts objects path-style to /oss/<key>); a PUT there needs that credential's token and is
// stored, a GET serves it back. "Scanning/upscan" stands in for the recognition service: it looks the uploaded
// image up by its URL and answers from the image itself (format, size, main colour and its share of the pixels).
package server

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

object OssEndpoints {
    const val BUCKET = "oss"
    /** Stored objects by key, with their content type. */
    val objects = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    /** The credential tokens handed out and still valid. */
    val tokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Answers an OSS request (true), or leaves the path to the other endpoints (false). */
    fun handle(exchange: HttpExchange, path: String, body: ByteArray, host: String): Boolean {
        if (path == "$BUCKET/sts") {
            val token = UUID.randomUUID().toString()
            tokens += token
            val expiry = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(System.currentTimeMillis() + 3_600_000))
            send(exchange, 200, "application/json", JSONObject().put("StatusCode", 200).put("bucket", BUCKET)
                .put("region", host.trimEnd('/')).put("AccessKeyId", "STS.loopback").put("AccessKeySecret", "loopback")
                .put("SecurityToken", token).put("Expiration", expiry).toString().toByteArray())
            return true
        }
        if (!path.startsWith("$BUCKET/")) return false
        val key = path.removePrefix("$BUCKET/")
        when (exchange.requestMethod) {
            "PUT" -> if (exchange.requestHeaders.getFirst("x-oss-security-token") !in tokens) {
                send(exchange, 403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>".toByteArray())
            } else {
                objects[key] = (exchange.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream") to body
                val md5 = MessageDigest.getInstance("MD5").digest(body).joinToString("") { "%02X".format(it) }
                exchange.responseHeaders.add("ETag", "\"$md5\"")
                exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
                send(exchange, 200, "application/xml", ByteArray(0))
            }
            else -> objects[key]?.let { send(exchange, 200, it.first, it.second) }
                ?: send(exchange, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".toByteArray())
        }
        return true
    }

    /** The recognition answer for form field img_url (an object of this storage), as the backend envelope. */
    fun scan(form: Map<String, String>, host: String): String {
        val url = form["img_url"].orEmpty()
        val stored = objects[url.removePrefix(host + BUCKET + "/")]
            .takeIf { url.startsWith(host + BUCKET + "/") }
            ?: return JSONObject().put("code", 400).put("msg", "图片不存在").toString()
        val image = ImageIO.read(ByteArrayInputStream(stored.second))
            ?: return JSONObject().put("code", 400).put("msg", "图片无法识别").toString()
        // Main colour: the most frequent of coarse hue buckets; probability: the share of pixels in it.
        val names = listOf("红色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "黑色", "灰色")
        val counts = IntArray(names.size)
        for (x in 0 until image.width) for (y in 0 until image.height) {
            val rgb = image.getRGB(x, y)
            val hsb = java.awt.Color.RGBtoHSB(rgb shr 16 and 255, rgb shr 8 and 255, rgb and 255, null)
            counts[when {
                hsb[2] < 0.2f -> 7
                hsb[1] < 0.15f -> if (hsb[2] > 0.85f) 6 else 8
                else -> ((hsb[0] * 6 + 0.5f).toInt() % 6)
            }]++
        }
        val main = counts.indices.maxByOrNull { counts[it] }!!
        val format = stored.first.substringAfter('/').uppercase()
        val item = JSONObject().put("name", "${names[main]}物体（$format ${image.width}×${image.height}）")
            .put("probability", (counts[main] * 100 / (image.width * image.height)).toString())
        return JSONObject().put("code", 200).put("msg", "ok").put("data", JSONObject()
            .put("record_id", url.substringAfterLast('/').substringBefore('.')).put("img_url", url)
            .put("type", form["ai_type"]?.toIntOrNull() ?: 0).put("list", JSONArray().put(item))).toString()
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
