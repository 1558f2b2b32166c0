/*
 * Declares six read-only properties that an implementation must supply; read each by its type
 * rather than its name, so storage is a CommonTransportPresenter and settings a
 * LockdownManagerProxy.
 */
package app.services2

import app.dispatch2.HandlerQueueDispatcher
import app.lockdown.LockdownManagerProxy
import app.notification3.HandlerNotificationManager
import app.presenter.CommonTransportPresenter
import app.settings4.AppSettingsManager
import profile2.ProfileSyncDelegate

interface ServiceProvider{
  val storage: CommonTransportPresenter
  val preferences: HandlerNotificationManager
  val security: HandlerQueueDispatcher
  val tracking: AppSettingsManager
  val settings: LockdownManagerProxy
  val streaming: ProfileSyncDelegate
}
