/*
 * Wraps one private SharedPreferences file for the app's boolean, string and int settings. init
 * must run before any read or write, because sp is lateinit and any earlier access throws. Writes
 * use apply, so later reads see them at once while the disk write happens in the background. The
 * get/put, getX/putX and markRequested names are aliases over the same few calls.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
object SpHelper {
    const val NAME = "app_settings"
    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun get(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    @JvmStatic
    fun get(key: String, default: String): String = sp.getString(key, default) ?: default

    @JvmStatic
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, default: Boolean) = get(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = "") = get(key, default)

    @JvmStatic
    fun putString(key: String, value: String) = put(key, value)

    @JvmStatic
    fun markRequested(key: String, requested: Boolean) = put(key, requested)

    @JvmStatic
    fun remove(key: String) = sp.edit().remove(key).apply()
}

/** The OAID certificate cache is kept with the other settings. */
typealias CacheUtil = SpHelper
