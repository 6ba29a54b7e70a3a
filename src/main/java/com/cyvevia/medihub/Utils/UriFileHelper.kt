/*
 * Copies the content behind a Uri into a cache file named displayName and returns that file, or
 * null when the name or the Uri is unusable.
 */
package com.cyvevia.medihub.Utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

class UriFileHelper {
    companion object {
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun copyUriToCache(fileUri: Uri, displayName: String, context: Context): File? {
            // Both paths are canonical, so a name such as "../x" or "a/b" does not sit directly in
            // cacheDir and is rejected.
            val cacheDir = context.cacheDir.canonicalFile
            val file = File(cacheDir, displayName).canonicalFile
            if (file.parentFile != cacheDir) {
                return null
            }
            context.contentResolver.openFileDescriptor(fileUri, "r", null)?.use {
                FileInputStream(it.fileDescriptor).use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                return file
            }
            return null
        }
    }
}
