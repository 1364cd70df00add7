package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlin.math.sqrt

/** Decoding an image Uri, and shrinking a bitmap under a byte budget. */
object BitmapUtils {
    /** Decodes [uri], sampled down to about [reqWidth] x [reqHeight] (-1: full size); null if it can't be read. */
    @JvmStatic
    fun decodeUri(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap? = runCatching {
        val options = BitmapFactory.Options()
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            var sample = 1
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2
            options.inSampleSize = sample
            options.inJustDecodeBounds = false
        }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }.getOrNull()

    /** [bitmap] itself when it fits in [maxBytes], else a scaled copy that does. */
    @JvmStatic
    fun scaleToBytes(bitmap: Bitmap, maxBytes: Int): Bitmap {
        if (bitmap.allocationByteCount < maxBytes) return bitmap
        val scale = sqrt(maxBytes.toDouble() / bitmap.allocationByteCount) * 0.99
        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
    }
}
