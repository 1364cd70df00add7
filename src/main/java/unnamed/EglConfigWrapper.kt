/*
 * Wraps an EGLConfig so that equality, hashing and text all follow the native config; two wrappers
 * of equal configs are equal.
 */
package unnamed

import android.opengl.EGLConfig

internal data class EglConfigWrapper(val native: EGLConfig) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is EglConfigWrapper)
            return false

        return native == other.native
    }

    override fun hashCode(): Int = native.hashCode()

    override fun toString(): String = "EglConfig(native=$native)"
}
