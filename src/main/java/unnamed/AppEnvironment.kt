package unnamed

import android.app.Application
import android.content.Context
import com.garrilix.toolweblib.ToolWebActivity

object AppEnvironment {
    /** The form the web library reads this object by. */
    @JvmStatic
    val instance: AppEnvironment get() = this

    /** The bridges every tool page gets beside "android": name → class with a (WebView, FragmentActivity) constructor. */
    val jsInterfaces: Map<String, Class<*>> get() = config.classMap

    /** The app's answers to the tool bridge's app-info calls. */
    fun getAppConfig(): JsBridgeBase? = config.controller

    /**
     * Reading context before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Application
    
    /**
     * A default built config is in use until init replaces it.
     */
    var config: RouterConfig = RouterConfig.Builder().build()
    
    @JvmStatic
    fun init(context: Application, config: RouterConfig) {
        AppEnvironment.context = context
        AppEnvironment.config = config
    }
    
    
    @JvmStatic
    fun openWebPage(
        context: Context,
        url: String,
        title: String = "",
        hasLoc: Boolean = false
    ) {
        ToolWebActivity.start(context, url, title, hasLoc)
    }
}
