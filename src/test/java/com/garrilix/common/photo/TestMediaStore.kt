/*
 * Fakes the device's image store for Robolectric by registering this provider under MediaStore's
 * authority and keeping every image in one companion list shared by all provider instances.
 * putImage and insert append a file, and the file's id is its 1-based place in that list, so ids
 * only grow and stay stable because nothing is ever removed. query builds MatrixCursor rows from
 * the list, either all images or one image when the Uri ends in a numeric id. openFile opens the
 * file behind an id, and install must run before any resolver call reaches this authority.
 */
package com.garrilix.common.photo

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** The device's MediaStore for tests (Robolectric has none): the image files put in, with the columns pickers read. */
class TestMediaStore : ContentProvider() {
    companion object {
        /**
         * Index i holds the file with id i + 1; delete never removes an entry, so a Uri handed out
         * earlier keeps pointing at the same file.
         */
        private val files = mutableListOf<File>()
        /**
         * Optional value reported in the DATA column instead of the real absolute path, keyed by
         * file.
         */
        private val toldPaths = mutableMapOf<File, String>()

        /**
         * Each call registers a fresh provider under MediaStore.AUTHORITY; state survives that
         * because it lives in the companion.
         */
        fun install() {
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** Registers the store and puts a 320×240 PNG into it; returns its content Uri. [toldPath]: the file path it tells. */
        fun putImage(dir: File, name: String, toldPath: String? = null): Uri {
            install()
            val file = File(dir, name)
            file.outputStream().use {
                // noise, so that the file is not too small for the picker to list
                val random = java.util.Random(files.size.toLong())
                // Every pixel is blue with a random intensity from 128 to 255, which keeps the PNG
                // from compressing to a tiny file.
                Bitmap.createBitmap(IntArray(320 * 240) { Color.rgb(0, 0, 128 + random.nextInt(128)) }, 320, 240, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            files += file
            if (toldPath != null) toldPaths[file] = toldPath
            // The id is the list size after the add, so the third image stored gets
            // EXTERNAL_CONTENT_URI/3.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size.toLong())
        }
    }

    /**
     * The last path segment is the 1-based id; a non-numeric or out-of-range segment throws rather
     * than returning null.
     */
    private fun fileOf(uri: Uri) = files[uri.lastPathSegment!!.toInt() - 1]

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        rows(uri, projection, 0, Int.MAX_VALUE)

    /** A paged query (the picker's pages, newest first, limit "60 offset 120") gets the rows of its page, as the device's store answers. */
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        // A limit string of "60 offset 120" splits into [60, 120]; a plain "60" gives [60] and the
        // offset falls back to 0.
        val limit = queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)?.split(" offset ")?.map { it.trim().toInt() }
        // With no query arguments, the offset is 0 and the limit is Int.MAX_VALUE, so every row
        // comes back newest first.
        return rows(uri, projection, limit?.getOrNull(1) ?: 0, limit?.getOrNull(0) ?: Int.MAX_VALUE, newestFirst = true)
    }

    /**
     * Shared by both query overloads; columns the store does not know are filled with null.
     */
    private fun rows(uri: Uri, projection: Array<String>?, offset: Int, limit: Int, newestFirst: Boolean = false): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE)
        val cursor = MatrixCursor(columns)
        // A numeric last segment selects that one id, while a collection Uri selects ids 1..n in
        // insertion order.
        val ids = if (uri.lastPathSegment!!.all { it.isDigit() }) listOf(uri.lastPathSegment!!.toInt()) else files.indices.map { it + 1 }
        // Reversal happens before drop and take, so with 5 files, offset 1 and limit 2 yield ids 4
        // and 3.
        for (id in (if (newestFirst) ids.reversed() else ids).drop(offset).take(limit)) {
            val file = files[id - 1]
            cursor.addRow(columns.map {
                when (it) {
                    // bucket_id also gets the image's id, so every image sits in a bucket of its
                    // own.
                    MediaStore.MediaColumns._ID, "bucket_id" -> id.toLong()
                    MediaStore.MediaColumns.DATA -> toldPaths[file] ?: file.absolutePath
                    MediaStore.MediaColumns.MIME_TYPE -> "image/png"
                    MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                    // The real byte size of the file on disk, which for an inserted file is 0
                    // until something writes to it.
                    MediaStore.MediaColumns.SIZE -> file.length()
                    MediaStore.MediaColumns.WIDTH -> 320
                    MediaStore.MediaColumns.HEIGHT -> 240
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri) = "image/png"
    override fun onCreate() = true
    /** A new entry (a camera's output): an empty file the writer fills. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The file is created in the app's cache directory under DISPLAY_NAME, or "new<count>"
        // when none is given, and starts empty; its id is the new list size.
        files += File(context!!.cacheDir, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "new${files.size}").apply { createNewFile() }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size.toLong())
    }
    /**
     * Neither delete nor update changes anything, and both report 0 rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
