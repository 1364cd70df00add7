/*
 * Binds one fixed GL texture id to the external OES target and unbinds it by binding texture 0;
 * calls need a thread with a current GL context.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class TextureBinder {
    public final int textureId;

    public TextureBinder(int textureId) {
        this.textureId = textureId;
    }

    public final void bindTexture(int textureId) {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }

    public void bind() {
        bindTexture(this.textureId);
    }

    public void unbind() {
        // Binding 0 leaves no texture bound to the external OES target.
        bindTexture(0);
    }
}
