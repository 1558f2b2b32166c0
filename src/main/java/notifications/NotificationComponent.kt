/*
 * Builds and wires the notification-side services for a ServiceProvider. The constructor takes
 * handlers from HandlerFactory and creates the settings, in-app message, transport, lockdown and
 * profile-picture managers. It registers them as listeners on the data source, the observer
 * registry and the feature listener chain. Only then does it wrap some of them with a handler into
 * the exposed properties. Most wiring uses the common handler, while the settings manager and the
 * profile picture path use the download handler.
 */
package notifications

import android.app.Application
import app.appstate.AppState
import app.dispatch2.DataModelQueue
import app.dispatch2.HandlerQueueDispatcher
import app.lockdown.LockdownManager
import app.lockdown.LockdownManagerProxy
import app.notification3.HandlerNotificationManager
import app.notification3.NotificationManagerImpl
import app.payment.api.PaymentApi
import app.presenter.CommonTransportPresenter
import profile2.ProfilePictureDownloader
import profile2.ProfileSyncDelegate
import app.services2.RepositoryProvider
import app.services2.ServiceProvider
import app.settings4.AppSettingsManager
import app.callbacks2.ObserverRegistry
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.data.model.notification.NotificationDatabase

class NotificationComponent(
        appContext: Application,
        paymentApi: PaymentApi,
        configComponent: ObserverRegistry,
        dataProvider: RepositoryProvider,
        stateProvider: AppState,
        notificationsDb: NotificationDatabase
) : ServiceProvider {

    override val streaming: ProfileSyncDelegate

    override val preferences: HandlerNotificationManager

    override val storage: CommonTransportPresenter

    /**
     * Backs the settings property; exposed only through the getter at the end.
     */
    private val bannerStore: LockdownManagerProxy

    override val tracking: AppSettingsManager

    override val security: HandlerQueueDispatcher

    init {
        val commonPersistence = HandlerFactory.obtainHandler(HandlerFactory.Type.COMMON)
        val userDataPersistence = HandlerFactory.obtainHandler(HandlerFactory.Type.DOWNLOAD)
        val syncPersistence = HandlerFactory.obtainHandler(HandlerFactory.Type.SYNC)
        val applicationContext = appContext.applicationContext
        val notificationDao = notificationsDb.notificationDao()

        // Receives this component before any of its properties is assigned at the end of init.
        val trackingManager = AppSettingsManager(
                appContext,
                this,
                dataProvider,
                paymentApi,
                userDataPersistence)
        val inAppMessagesManager = NotificationManagerImpl(
                appContext,
                this,
                dataProvider,
                stateProvider)
        val signupDataStore = CommonTransportPresenter(
                appContext,
                paymentApi,
                dataProvider)
        val bannerDataStore = LockdownManager(dataProvider)
        val profileImageSyncManager = ProfilePictureDownloader(
                appContext,
                dataProvider)
        val trackingQueue = DataModelQueue()
        /* Register all necessary callbacks */
        run {
            // Registration order: the settings manager subscribes to the data source and joins the
            // registry as observer and callback, then the transport presenter and the lockdown
            // manager join as listeners, all with the common handler.
            dataProvider.dataSource.subscribe(trackingManager, commonPersistence)
            configComponent.addObserver(trackingManager, commonPersistence)
            configComponent.addCallback(trackingManager, commonPersistence)
            configComponent.addListener(signupDataStore, commonPersistence)
            configComponent.addListener(bannerDataStore, commonPersistence)
            // Each registration yields the new head of the feature listener chain
            val features = dataProvider.features
            // The settings manager joins with the common handler, the profile picture downloader
            // with the download handler.
            features.listeners = features.register(trackingManager, commonPersistence, features.listeners)
            features.listeners = features.register(profileImageSyncManager, userDataPersistence, features.listeners)
        }
        // The profile picture downloader is shared: it is registered as a feature listener above
        // and also wrapped here.
        streaming = ProfileSyncDelegate(userDataPersistence, profileImageSyncManager)
        preferences = HandlerNotificationManager(commonPersistence, inAppMessagesManager)
        storage = signupDataStore
        bannerStore = LockdownManagerProxy(commonPersistence, bannerDataStore)
        tracking = trackingManager
        security = HandlerQueueDispatcher(commonPersistence, trackingQueue)
    }

    override val settings: LockdownManagerProxy get() = bannerStore
}
