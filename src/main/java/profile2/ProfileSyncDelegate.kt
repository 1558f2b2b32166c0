/*
 * Profile sync entry that does not download itself: sync posts a ProfileSyncOrRoamingCloseTask,
 * built with 3 and this object, to the host handler, so the work runs on that handler's thread.
 */
package profile2

import android.os.Handler
import androidx.appcompat.app.ProfileSyncOrRoamingCloseTask
import app.services.BaseNotificationHandler
import app.sync.ProfileSyncable

class ProfileSyncDelegate(
    host: Handler,
    downloader: ProfilePictureDownloader
) : BaseNotificationHandler(downloader, host), ProfileSyncable {
  /**
   * This is the same downloader instance that is also passed to the base class, exposed here as a
   * ProfileSyncable.
   */
  val delegate: ProfileSyncable = downloader

  override fun sync() {
    post(ProfileSyncOrRoamingCloseTask(3, this))
  }
}
