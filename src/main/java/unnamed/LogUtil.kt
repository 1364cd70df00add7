/*
 * Static wrappers over android.util.Log. print and log write at debug level. info, warn and error
 * accept a null message and write it as "null". event writes "event <name>" at info level.
 */
package unnamed

import android.util.Log

object LogUtil {
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
    @JvmStatic fun print(tag: String, msg: String) = d(tag, msg)
    @JvmStatic fun log(tag: String, msg: String) = d(tag, msg)
    @JvmStatic fun info(tag: String, msg: String?) = i(tag, msg.toString())
    @JvmStatic fun warn(tag: String, msg: String?) { Log.w(tag, msg.toString()) }
    @JvmStatic fun error(tag: String, msg: String?) = e(tag, msg.toString())
    @JvmStatic fun event(tag: String, name: String) = i(tag, "event $name")
}
