package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater

// Clears the inflater's "factory set" flag, so that setFactory may be called on it again.
@SuppressLint("SoonBlockedPrivateApi")
fun fixInflater(original: LayoutInflater) {
    try {
        val field = LayoutInflater::class.java.getDeclaredField("mFactorySet")
        field.isAccessible = true
        field.setBoolean(original, false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@JvmName("fixInflaterOf")
fun LayoutInflater.fixInflater() = fixInflater(this)

object InflaterPatch {
    @JvmStatic
    fun fixInflater(inflater: LayoutInflater) = unnamed.fixInflater(inflater)
}
