/*
 * Saves a video file into the public DCIM album. On Android below 10, or for apps targeting below
 * it, the file is copied byte by byte into DCIM/<package> and then media-scanned. On newer systems
 * a MediaStore row is inserted, the file is streamed into it and then deleted, and IS_PENDING is
 * set to 0 in a second update. saveVideoFromBase64 decodes text into a DCIM/video_album file,
 * passes that file through the same path, and posts the result to the main thread through
 * MainThreadExecutor.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files

object VideoAlbumSaver {
    /**
     * 保存相册 兼容了 API 29（Android 10）上的分区存储
     */

    fun saveVideoToAlbum(context: Context, videoFile: String): Boolean {
        Log.d("FileUtil", "saveVideoToAlbum() videoFile = [$videoFile]")
        // Below Android 10 (API 29), or for an app targeting below it (legacy storage), the file is
        // copied straight into DCIM; otherwise it goes through MediaStore because of scoped storage.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.Q) {
            copyVideoToAlbumLegacy(context, videoFile)
        } else {
            insertVideoToMediaStore(context, videoFile)
        }
    }

    /**
     * API 29 以下  保存到相册
     */
    private fun copyVideoToAlbumLegacy(context: Context, videoFile: String): Boolean {
        // 获取存放照片的目录
        val picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // The streams are nullable so that the finally block can close whichever ones were opened
        // before a failure.
        var bos: BufferedOutputStream? = null
        var bis: FileInputStream? = null

        val sourceFile = File(videoFile)
        // For source /x/clip.mp4 and package p, the target is DCIM/p/clip.mp4; an existing file of
        // that name is overwritten.
        val albumFile = File(picDir, context.packageName + File.separator + sourceFile.name)
        // The mkdirs result is ignored; if the directory is missing, the FileOutputStream
        // constructor throws and the method returns false.
        albumFile.parentFile?.mkdirs()

        try {
            bis = FileInputStream(sourceFile)
            bos = BufferedOutputStream(FileOutputStream(albumFile))
            // The file is copied in 1024-byte chunks until read returns -1 at end of file.
            val buf = ByteArray(1024)
            var len: Int
            while (bis.read(buf).also { len = it } > 0) {
                bos.write(buf, 0, len)
            }
            // Scanning makes gallery apps see the new file. The scan runs asynchronously, so true
            // is returned before it finishes.
            MediaScannerConnection.scanFile(
                context, arrayOf(
                    albumFile.absolutePath
                ), arrayOf("video/*")
            ) { path: String, uri: Uri ->
                onScanCompleted(
                    path, uri
                )
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                bis?.close()
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only logs the scanned path and its content Uri.
     */
    @JvmStatic
    fun onScanCompleted(path: String, uri: Uri) {
        Log.d("FileUtil", "saveVideoToAlbum: $path $uri")
    }

    /**
     * API 29 及以上 保存到相册
     */
    private fun insertVideoToMediaStore(context: Context, videoFile: String): Boolean {
        // 保存到相册成功
        var isSuccess = false
        try {
            val contentResolver = context.contentResolver
            val file = File(videoFile)
            val time = System.currentTimeMillis()
            val contentValues = buildVideoValues(context, file, time)

            // insert may return null. copyToUri then fails on insertUri!!, and that failure is
            // caught below as false.
            val uri = contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            // copyToUri writes only on API 29+ when the app also targets 29+, which
            // saveVideoToAlbum already ensures for this branch.
            copyToUri(context, contentResolver, file, uri)
            // The values are cleared so that the update changes only IS_PENDING.
            contentValues.clear()

            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
            context.contentResolver.update(uri!!, contentValues, null, null)
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                )
            )
            isSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any exception during insert, copy, update or broadcast leaves this false.
        return isSuccess
    }

    fun buildVideoValues(context: Context, file: File, time: Long): ContentValues {
        val contentValues = ContentValues()
        // RELATIVE_PATH exists only from API 29; it places the file in DCIM/<package>.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + context.packageName
            )
        }
        contentValues.put(MediaStore.MediaColumns.TITLE, file.name)
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, time)
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, time)
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, time)
        // File.length() returns 0 if the file does not exist.
        contentValues.put(MediaStore.MediaColumns.SIZE, file.length())
        return contentValues
    }

    @Throws(IOException::class)
    private fun copyToUri(
        context: Context,
        resolver: ContentResolver,
        sourceFile: File,
        insertUri: Uri?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
            val os: OutputStream? = resolver.openOutputStream((insertUri)!!)
            // Files.copy(Path, OutputStream) streams the whole file; a null stream here throws and
            // the save fails.
            Files.copy(sourceFile.toPath(), os)
            os!!.close()
            // The source is deleted only on this path; the legacy copy keeps the original file.
            sourceFile.delete()
        }
    }


    /**
     * 外部 储存 直接储存mbase64的视频
     */
    fun saveVideoFromBase64(
        context: Context,
        sb: StringBuilder,
        callback: AlbumSaveCallback?
    ) {
        try {
            val base64 = sb.toString()
            // The whole builder is decoded as one NO_WRAP string; input that is not base64 throws
            // and is reported through onFailure.
            val videoBytes: ByteArray = Base64.decode(
                base64, Base64.NO_WRAP
            )
            val targetDirectory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "video_album"
            )

            if (!targetDirectory.exists()) {
                // 创建目标目录
                targetDirectory.mkdirs()
            }
            // 生成目标文件的文件名
            val fileName = "video" + System.currentTimeMillis() + ".mp4"

            val albumFile = File(targetDirectory, fileName)

            val bos = FileOutputStream(albumFile.absolutePath)
            bos.write(videoBytes, 0, videoBytes.size)
            bos.flush()
            bos.close()
            // On the legacy path this file is copied again into DCIM/<package>, leaving two files;
            // on the MediaStore path it is deleted after the copy.
            val success = saveVideoToAlbum(context, albumFile.absolutePath)
            // The result is delivered on the main thread; callback may be null, in which case
            // nothing is reported.
            MainThreadExecutor.execute(object : MainThreadTask() {
                override fun run() {
                    if (success) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFailure()
                    }
                }
            })

        } catch (e: Exception) {
            // A write failure or data that is not base64; reported on the calling thread, not
            // through MainThreadExecutor.
            callback?.onFailure()
        }
    }


    /**
     * Receives the outcome of saveVideoFromBase64.
     */
    interface AlbumSaveCallback {
        fun onSuccess()
        fun onFailure()
    }
}
