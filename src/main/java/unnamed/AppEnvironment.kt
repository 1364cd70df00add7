package unnamed

import android.app.Application
import android.content.Context
import com.garrilix.toolweblib.ToolWebActivity

object AppEnvironment {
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
