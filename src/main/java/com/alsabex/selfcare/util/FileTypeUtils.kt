/*
 * Maps document MIME types to file extensions and back, and defines the outcomes of opening a
 * picked document.
 */
package com.alsabex.selfcare.util

import java.io.InputStream

object FileTypeUtils {

    val mimeToExtension = mapOf(
        "application/msword" to ".doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to ".docx",
        "application/pdf" to ".pdf",
        "text/rtf" to ".rtf",
        "application/rtf" to ".rtf",
        "application/x-rtf" to ".rtf",
        "text/richtext" to ".rtf",
        "text/plain" to ".txt"
    )

    /**
     * Builds the reverse of mimeToExtension in the same order; four MIME types share .rtf, so each
     * later put overwrites the earlier one and .rtf ends up mapped to text/richtext.
     */
    val extensionToMime = LinkedHashMap<String, String>().apply {
        mimeToExtension.forEach { (mime, extension) ->
            put(extension, mime)
        }
    }

    /**
     * States of opening a picked document; only FileOpened carries data.
     */
    sealed class DocumentOpenResult {

        data class FileOpened(val content: InputStream, val fileName: String) : DocumentOpenResult()

        object Ignored : DocumentOpenResult()

        object Cancelled : DocumentOpenResult()

        object Failure : DocumentOpenResult()
    }

}
