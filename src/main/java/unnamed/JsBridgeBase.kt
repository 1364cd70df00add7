package unnamed

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.garrilix.toolweblib.ui.destory.LogoutFragment

/** What the router calls its controller: the app's answers to the tool pages' bridge. */
typealias RouteController = JsBridgeBase

abstract class JsBridgeBase {
    abstract fun clearAppData(activity: FragmentActivity, webView: WebView)
    abstract fun getIcp(): String
    abstract fun getSimCard(): String
    abstract fun getCurHost(): String
    abstract fun getChannel(): String
    abstract fun getAppId(): String
    abstract fun getUid(): String
    abstract fun showLogout(activity: FragmentActivity, frag: LogoutFragment)
}
