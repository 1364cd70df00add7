package unnamed

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Plain GET requests; the answer (or what went wrong, a callback's own failure included) comes on OkHttp's thread. */
object HttpClient {
    interface Callback {
        fun onSuccess(resultStr: String)
        fun onFailure(exception: Exception)
    }

    private val client = OkHttpClient()

    fun get(url: String, callback: Callback) {
        client.newCall(Request.Builder().url(url).get().build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(e)

            override fun onResponse(call: Call, response: Response) {
                try {
                    callback.onSuccess(response.body!!.string())
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
        })
    }
}
