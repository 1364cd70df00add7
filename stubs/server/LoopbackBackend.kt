// Stand-in for the app's backend (and the OAID certificate server): a small HTTP server on
// 127.0.0.1 at a free port. It answers each endpoint the app calls from the request and the data
// in backend.json beside this file ("{host}" there becomes this server's own address), records
// every request, and serves plain pages for the page URLs it hands out.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

object LoopbackBackend {
    /** One request as the backend saw it: path, query or form fields, and headers. */
    class Request(val path: String, val params: Map<String, String>, val headers: Map<String, String>)

    val requests: MutableList<Request> = Collections.synchronizedList(ArrayList())
    private var server: HttpServer? = null
    var dataFile = File("stubs/server/backend.json")

    /** Starts the server once; answers its base URL ("http://127.0.0.1:port/"). */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { exchange -> handle(exchange) }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${running.address.port}/"
    }

    private fun data(): JSONObject = JSONObject(dataFile.readText().replace("{host}", start()))

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val bytes = exchange.requestBody.readBytes()
        val params = parse(exchange.requestURI.rawQuery) + if (path.startsWith(OssEndpoints.BUCKET + "/")) emptyMap()
            else parse(bytes.toString(Charsets.UTF_8))
        val headers = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }.mapKeys { it.key.lowercase() }
        requests += Request(path, params, headers)
        if (OssEndpoints.handle(exchange, path, bytes, start())) return
        val (type, answer) = when {
            path == "app/config" -> json to envelope(data().getJSONObject("app_config"))
            path == "app/ad_ids" -> json to envelope(data().getJSONObject("ad_id_config"))
            path == "ad/report" || path == "stat/report" -> json to envelope(true)
            path == "AppParam/getOaid" -> json to JSONObject().put("code", 200).put("msg", "ok")
                .put("result", JSONObject().put("content", "loopback-oaid-cert:" + params["app_id"])).toString()
            path == "Scanning/upscan" -> json to OssEndpoints.scan(params, start())
            path == "user/destroyAccount" -> json to envelope(JSONObject().put("uid", params["uid"]))
            path.endsWith(".html") || path.endsWith("/") -> "text/html" to
                "<html><head><title>$path</title></head><body><h1>$path</h1></body></html>"
            else -> json to (WithdrawEndpoints.handle(path, params) ?: WeChatOAuth.handle(path, params)
                ?: JSONObject().put("code", 404).put("msg", "no endpoint $path").toString())
        }
        val out = answer.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(200, out.size.toLong())
        exchange.responseBody.use { it.write(out) }
    }

    private const val json = "application/json"

    private fun envelope(data: Any) = JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString()

    private fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}
