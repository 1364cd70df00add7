/*
 * Wraps a possibly null EGL surface and prints it as EglSurface(native=...).
 */
package unnamed

import android.opengl.EGLSurface

/**
 * Holds an EGL surface
 */
internal data class EglSurfaceWrapper(
    val surface: EGLSurface?
) {
    override fun toString(): String = "EglSurface(native=$surface)"
}
