package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class AlbumSaveTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val inserts get() = shadowOf(context.contentResolver).insertStatements

    @Test
    fun pagePhotoGoesToTheAlbumAndBadDataDoesNot() {
        // FeedWebFragment's savePhoto path: the page's chunks → bitmap → base64 → album
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val chunks = ImageHelper.toBase64(bitmap).chunked(7)
        val decoded = ImageHelper.fromBase64(StringBuilder().apply { chunks.forEach { append(it) } })!!
        assertEquals(Color.RED, decoded.getPixel(3, 2))
        val sink = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStreamSupplier(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()) { sink }
        shadowOf(context.contentResolver).setNextDatabaseIdForInserts(1)

        assertTrue(ImageHelper.saveImage(context, ImageHelper.toBase64(decoded)))
        val insert = inserts.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals(Environment.DIRECTORY_PICTURES, insert.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals(Color.RED, ImageHelper.fromBase64(Base64.encodeToString(sink.toByteArray(), 0))!!.getPixel(0, 0))

        assertFalse(ImageHelper.saveImage(context, "%%% not base64"))
        assertEquals(1, inserts.size)
    }

    @Test
    fun pageVideoGoesToTheAlbumAndBadDataAnswersFalse() {
        val answers = ArrayList<Boolean>()
        val callback = object : VideoAlbumSaver.AlbumSaveCallback {
            override fun onSuccess() { answers += true }
            override fun onFailure() { answers += false }
        }
        val sink = ByteArrayOutputStream()
        shadowOf(context.contentResolver).setNextDatabaseIdForInserts(1)
        shadowOf(context.contentResolver).registerOutputStreamSupplier(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()) { sink }

        VideoAlbumSaver.saveVideoFromBase64(context, StringBuilder(Base64.encodeToString(byteArrayOf(1, 2, 3, 4), 0)), callback)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), answers)
        val insert = inserts.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals(Environment.DIRECTORY_DCIM + "/" + context.packageName,
            insert.contentValues.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
        assertEquals("video/mp4", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(listOf<Byte>(1, 2, 3, 4), sink.toByteArray().toList())

        VideoAlbumSaver.saveVideoFromBase64(context, StringBuilder("%%% not base64"), callback)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true, false), answers)
    }
}
