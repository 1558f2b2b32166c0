/*
 * Profile sync step that downloads the user's avatar by the external id stored in user
 * preferences, saves it in app-private storage and records the saved path back in preferences. The
 * Glide request is awaited with get(), which blocks, so sync must run off the main thread. Any
 * download or write failure is logged and swallowed, and the account refresh at the end runs in
 * every case.
 */
package profile2

import android.app.Application
import android.graphics.Bitmap
import android.text.TextUtils
import app.services2.RepositoryProvider
import app.sync.ProfileSyncable
import app.userprefs.UserPreferences
import com.alsabex.selfcare.core.di.GlideHelper
import com.bumptech.glide.load.DecodeFormat
import logging.AppLogger
import network.StandAloneUrlGenerator
import java.io.File
import java.io.FileOutputStream

class ProfilePictureDownloader(instance: Application, val repository: RepositoryProvider) : ProfileSyncable {

  val appContext = instance.applicationContext

  override fun sync() {
    val userPreferences = UserPreferences(appContext)
    val profilePictureUrl = userPreferences.avatarExternalId

    // Ids that are empty or start with default are not downloaded; in that case only the account
    // refresh runs.
    if (!TextUtils.isEmpty(profilePictureUrl) && !(profilePictureUrl!!.startsWith("default"))) {
      var imageFilePath: String?
      imageFilePath = if (!TextUtils.isEmpty(profilePictureUrl)) {
        "${profilePictureUrl}.jpg"
      } else {
        "profile.jpg"
      }

      // The directory is created on demand so that opening the output stream does not fail for a
      // missing parent.
      val dir = File(appContext.filesDir, "/Circles/Images/.profiles")
      if (!dir.exists()) {
        dir.mkdirs()
      }
      // The file is named after the id, so id abc gives abc.jpg, and a new id writes a separate
      // file.
      val forProfilePics = File(dir, imageFilePath)

      try {
        // The relative path becomes api/v3/profile/image/get/<id>/ before the generator turns it
        // into a full URL.
        var extraUrlPath = "api/v3/profile/image/get/"
        extraUrlPath += profilePictureUrl
        extraUrlPath += "/"
        val downloadedUrl = StandAloneUrlGenerator().buildUrl(extraUrlPath, false, false)
        val request = GlideHelper.withContext(appContext)
                .asBitmap()
                .format(DecodeFormat.DEFAULT)
                .centerCrop()
                .load(downloadedUrl)
        // get() waits until Glide has decoded the center-cropped bitmap, or throws, which is
        // handled by the catch below.
        var result = request.submit()
        val src = result.get()
        // use closes the stream even if compress throws.
        FileOutputStream(forProfilePics).use { picOut ->
          src.compress(Bitmap.CompressFormat.PNG, 80, picOut)
          picOut.flush()
        }
        // The path is stored only after the write completes, so a failed download leaves the
        // previous path in place.
        userPreferences.setAvatarLocalPath(forProfilePics.path)
      } catch (e: Exception) {
        AppLogger.tag("DownloadManagerCommon").e("downloadProfilePictures: e=" + e.message);
      }
    }

    repository.accounts.refresher.refresh()
  }
}
