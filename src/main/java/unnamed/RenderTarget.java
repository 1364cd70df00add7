/*
 * Contract for a named, typed drawing target that draws at a time with a float array, takes a GL
 * texture and a size, copies itself and releases resources.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RenderTarget {
    void draw(long time, @NonNull float[] values);

    @NonNull
    RenderTarget copy();

    @NonNull
    String getName();

    @NonNull
    String getType();

    void onDestroy();

    void setSize(int width, int height);

    void setTexture(int texture);
}
