/*
 * Answers the web tool bridge's app-info calls and account actions for the host app. Most getters
 * read AppConfigStore, UserContextHolder, ChannelUtils or HostConfig and log the value they
 * return. clearAppData wipes the app's data with the pm clear shell command on its own package.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.util.HostConfig
import com.garrilix.toolweblib.ui.destory.LogoutFragment
import java.io.IOException

public class JsBridge : JsBridgeBase() {
    //通知android清除用户数据
    override fun clearAppData(activity:FragmentActivity,webView : WebView) {
        try {
            // Runs pm clear in a separate process; if it cannot be started, the exception is only
            // printed.
            Runtime.getRuntime().exec("pm clear " + activity.packageName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    public  override fun getIcp():String{
        var icp :String?=""
        // Returns "" both when user_data is missing and when app_beian is null or empty.
        if (AppConfigStore.instance.getAppConfig()?.user_data==null) {
            return ""
        }
        icp = AppConfigStore.instance.getAppConfig()?.user_data?.app_beian
        if (!icp.isNullOrEmpty()){
            return icp
        }
        return ""
    }
    public  override fun getSimCard():String{
        var simCard = ""
        // The SIM is looked up with the key stored in AppConfigStore.
        simCard += SimCardHelper.instance.getSim(AppConfigStore.instance.getSimKey())
        Log.v("JsInteraction","simCard = $simCard")
        // An empty SIM result is reported to the page as "0".
        if (TextUtils.isEmpty(simCard)) {
            simCard = "0"
        }
        return simCard
    }
    override fun getCurHost():String{
        var curHost = HostConfig.getBbzHost()
        Log.d("JsInteraction","getCurHost = $curHost")
        return curHost
    }

    override fun getChannel(): String {
        val channel  = ChannelUtils.getChannel()
        Log.v("JsInteraction","channel = $channel")
        return channel
    }

    override fun getAppId(): String {
        val appId = UserContextHolder.instance.appId
        Log.v("JsInteraction","appId = $appId")
        return appId
    }

    override fun getUid(): String {
        val uid = UserContextHolder.instance.uid
        Log.v("JsInteraction","uid = $uid")
        return uid
    }

    // Deletes the account at the backend, then forgets the stored user and leaves the deletion page.
    override fun showLogout(activity: FragmentActivity, frag: LogoutFragment) {
        // The account removed is the uid that getUid reads from UserContextHolder.
        NetManager.create(AccountApi::class.java).destroyAccount(getUid())
            .enqueue(CallbackHandler<Any?>({
                AppConfigStore.clearUser()
                Toast.makeText(activity, "账号已注销", Toast.LENGTH_SHORT).show()
                activity.finish()
            }, {
                // On failure the stored user and the open page stay unchanged; only a toast
                // appears.
                Toast.makeText(activity, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }))
    }
}
