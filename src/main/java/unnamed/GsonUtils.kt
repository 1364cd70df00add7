/*
 * Converts between objects and JSON with Gson. toJson gives an empty string for null, while
 * fromJson and fromJsonListString give null on malformed JSON.
 */
package unnamed

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object GsonUtils {

    private var gson = Gson()

    @JvmStatic
    fun toJson(`object`: Any?): String {
        var gsonString = ""
        if (`object` != null) {
            gsonString = gson.toJson(`object`)
        }
        return gsonString
    }

    @JvmStatic
    fun <T> fromJson(str: String, type: Class<T>): T? {
        var t: T? = null
        val gson = Gson()
        try {
            t = gson.fromJson(str, type)
        } catch (e: JsonSyntaxException) {
            Log.e("GsonUtils", "e:$e")
        }

        return t
    }

    /** A JSON array as a list of [T]; null when it does not parse. */
    inline fun <reified T> fromJsonListString(str: String): List<T>? = try {
        // The reified T goes into a List<T> type token, so Gson builds T elements rather than
        // generic maps.
        Gson().fromJson<List<T>>(str, com.google.gson.reflect.TypeToken.getParameterized(List::class.java, T::class.java).type)
    } catch (e: JsonSyntaxException) {
        null
    }
}
