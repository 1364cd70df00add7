package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup

/** Popup defaults of the tool web library's dialogs. */
object DialogHelper {
    fun createPopupBuilder(context: Context): XPopup.Builder = XPopup.Builder(context)

    /** At most 85 % of the screen's width. */
    fun getMaxWidth(context: Context): Int = (context.resources.displayMetrics.widthPixels * 0.85f).toInt()

    /** At most 80 % of the screen's height. */
    fun getMaxHeight(context: Context): Int = (context.resources.displayMetrics.heightPixels * 0.8f).toInt()

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
