/*
 * Draws a quad spanning all of clip space from four corner vertices. GL errors are checked before
 * and after glDrawArrays.
 */
package unnamed

import android.opengl.GLES20

/**
 * A full-size rectangle drawable.
 */
open class FullRectangle : GlBaseDrawable() {

    companion object {
        @Deprecated("")
        val QUAD_COORDS = floatArrayOf(
            -1.0f, -1.0f,   // 0 bottom left
            1.0f, -1.0f,    // 1 bottom right
            -1.0f, 1.0f,    // 2 top left
            1.0f, 1.0f      // 3 top right
        )
    }

    override val vertexBuffer = createFloatBuffer(QUAD_COORDS.size)
        .apply {
            put(QUAD_COORDS)
            // clear() moves the position back to 0 after put, so GL reads from the first
            // coordinate.
            clear()
        }

    override fun draw() {
        checkError("glDrawArrays start")
        GLES20.glDrawArrays(glDrawMode, 0, vertexCount)
        checkError("glDrawArrays end")
    }
}
