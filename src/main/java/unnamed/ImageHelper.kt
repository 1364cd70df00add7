package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Pictures from a page's base64 data into the device's album (MediaStore). */
object ImageHelper {

    /** Decodes base64 (bare or a data URL) into a bitmap; null when it is not an image. */
    fun base64ToBitmap(data: CharSequence): Bitmap? = try {
        val bytes = Base64.decode(data.toString().substringAfter("base64,"), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    fun fromBase64(data: CharSequence): Bitmap? = base64ToBitmap(data)

    fun toBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** Saves a base64 picture to the album; true when it is there. */
    fun saveImage(context: Context?, base64: String): Boolean {
        val bitmap = base64ToBitmap(base64) ?: return false
        context ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) saveBitmapToMediaStore(context, bitmap)
        else saveFileToGallery(context, bitmapToFile(bitmap))
    }

    /** API 29+: a new MediaStore image under Pictures, written through the resolver. */
    fun saveBitmapToMediaStore(context: Context, bitmap: Bitmap): Boolean {
        val values = imageValues("img" + System.currentTimeMillis() + ".png")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            false
        }
    }

    /** Below API 29: the picture as a PNG file in the public Pictures folder; null when it cannot be written. */
    fun bitmapToFile(bitmap: Bitmap): File? = try {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        File(dir, "img" + System.currentTimeMillis() + ".png").also { file ->
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    } catch (e: IOException) {
        null
    }

    /** Below API 29: registers a written picture file in MediaStore. */
    @Suppress("DEPRECATION")
    fun saveFileToGallery(context: Context, file: File?): Boolean {
        file ?: return false
        val values = imageValues(file.name)
        values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) != null
    }

    private fun imageValues(name: String) = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
    }
}
