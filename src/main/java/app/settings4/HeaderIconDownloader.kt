/*
 * Loads an image URL through Glide as a center-cropped bitmap, saves it as a PNG in the given
 * file, then records that file's path in preferences. The work happens on whatever thread calls
 * run(), which waits for the image to arrive, so it belongs off the main thread.
 */
package app.settings4

import com.bumptech.glide.RequestBuilder
import com.alsabex.selfcare.core.di.AppRequestBuilder
import com.alsabex.selfcare.core.di.GlideHelper
import preferences.PreferenceStore
import logging.AppLogger
import com.bumptech.glide.load.DecodeFormat
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

class HeaderIconDownloader : Runnable {
    val imageUrl: String
    val iconFile: File
    val preferences: PreferenceStore
    val settingsManager: AppSettingsManager
    constructor(settingsManager: AppSettingsManager, imageUrl: String, iconFile: File, preferences: PreferenceStore) : super() {
        this.settingsManager = settingsManager
        this.imageUrl = imageUrl
        this.iconFile = iconFile
        this.preferences = preferences
    }

    override fun run() {
        try {
            val requestBuilder: RequestBuilder<Bitmap> = GlideHelper.withContext(settingsManager.context)
                .asBitmap()
                .format(DecodeFormat.DEFAULT)
                .centerCrop()
                .load(imageUrl) as AppRequestBuilder<Bitmap>

            // get() blocks until the bitmap is ready
            val futureTarget = requestBuilder.submit()

            val image: Bitmap = futureTarget.get()
            // FileOutputStream creates or truncates the file, and use closes it even if compress
            // throws; Android ignores the quality value for PNG.
            FileOutputStream(iconFile).use { stream ->
                image.compress(Bitmap.CompressFormat.PNG, 80, stream)
                stream.flush()
            }
            // Reached only after the file is fully written, so the preference is updated only on
            // success.
            preferences.putString("theme_header_icon_file_path", Uri.fromFile(iconFile).getPath(), false)
        } catch (e: Exception) {
            // Catching Exception also covers interruption and load failures from get(), and
            // nothing is rethrown.
            AppLogger.e(e, "downloadAndSetHeaderIcon failed!", *arrayOfNulls<Any>(0))
        }
    }
}
