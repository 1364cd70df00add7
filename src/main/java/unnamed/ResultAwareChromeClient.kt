/*
 * Bridges a page's file input to an activity result. onShowFileChooser keeps the page's callback
 * and starts the chooser from the hosting activity. onActivityResult, which that activity must
 * forward, parses the picked URIs into the callback and clears it. Only one chooser can be pending
 * at a time.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client that answers a page's file input: it starts the chooser from the hosting activity, which hands
 * its activity result back through [onActivityResult].
 */
class ResultAwareChromeClient(private val context: Context) : WebChromeClient() {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?
    ): Boolean {
        val activity = context as? Activity ?: return false
        // An earlier chooser that is still pending gets null first, so its page input is not left
        // waiting once the callback is replaced.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        val intent = params?.createIntent()
            ?: Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        return try {
            activity.startActivityForResult(intent, REQUEST_FILE_CHOOSER)
            true
        } catch (e: Exception) {
            filePathCallback = null
            false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes belong to other callers and are ignored.
        if (requestCode != REQUEST_FILE_CHOOSER) return
        filePathCallback?.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
    }

    companion object {
        const val REQUEST_FILE_CHOOSER = 0x5a1
    }
}
