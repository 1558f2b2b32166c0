/*
 * Copies an opened document's stream into a file in the activity's cache directory and returns
 * that file. Any result other than FileOpened fails the cast.
 */
package com.alsabex.selfcare.v2.faq.view

import com.alsabex.selfcare.util.FileTypeUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

class FileCopyCallable(val fragment: SendEmailTicketFragment,val openFileResult: FileTypeUtils.DocumentOpenResult):Callable<File?> {
  override fun call(): File? {
    val it = (openFileResult as FileTypeUtils.DocumentOpenResult.FileOpened)
    val cacheDir = fragment.activity?.cacheDir
    val content = it.content
    // Only the last segment of the name is kept; for example "a/b.pdf" becomes b.pdf in the cache
    // directory.
    val file = File(cacheDir, File(it.fileName).name)
    if (cacheDir != null && file.canonicalFile.parentFile != cacheDir.canonicalFile) {
      content.close()
      throw IOException("Invalid file name: " + it.fileName)
    }
    val outputStream = try {
      FileOutputStream(file)
    } catch (e: Throwable) {
      content.close()
      throw e
    }
    try {
      outputStream.write(content.readBytes())
    } finally {
      try {
        outputStream.close()
      } finally {
        content.close()
      }
    }
    return file
  }
}
