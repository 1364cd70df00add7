/*
 * Loads the image at a nullable URL into an ImageView using Glide, scoped to the view.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

class ImageLoader {
    companion object {
        fun loadImage(view: ImageView, imageUrl: String?) {
            Glide.with(view).load(imageUrl).into(view)
        }
    }
}
