/*
 * Downloads a URL with a lazily created OkHttp client into a timestamped .mp4 in the app's
 * external movies directory, or in its internal files directory when that is unavailable. It then
 * hands the file to VideoAlbumSaver. A malformed URL fails at once on the caller's thread; every
 * other answer comes from OkHttp's callback thread.
 */
package unnamed

import android.content.Context
import android.os.Environment
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Downloads a video URL to a file, then puts it into the album (VideoAlbumSaver); answers on the network thread. */
object VideoDownloader {
    private val client by lazy { OkHttpClient() }

    interface DownloadListener {
        fun onDownloadCompleted(videoFilePath: String)
        fun onDownloadFailed(errorMessage: String)
    }

    fun download(context: Context, url: String, listener: DownloadListener) {
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, and that
        // is reported with no network call.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            listener.onDownloadFailed(e.message ?: url)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed(e.message ?: e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
                val file = File(dir, "video" + System.currentTimeMillis() + ".mp4")
                try {
                    response.use {
                        // A non-2xx status becomes an IOException, so it takes the same failure
                        // path as a broken stream; for example, the message is "HTTP 404".
                        if (!it.isSuccessful) throw IOException("HTTP " + it.code)
                        file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                    }
                } catch (e: IOException) {
                    listener.onDownloadFailed(e.message ?: e.toString())
                    return
                }
                // The download counts as complete only if the album copy also succeeds; otherwise
                // the failure message is "album".
                if (VideoAlbumSaver.saveVideoToAlbum(context, file.absolutePath)) listener.onDownloadCompleted(file.absolutePath)
                else listener.onDownloadFailed("album")
            }
        })
    }
}
