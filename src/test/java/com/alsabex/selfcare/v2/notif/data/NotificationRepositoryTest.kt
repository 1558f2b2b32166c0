/*
 * Builds a real NotificationRepository over a dynamic-proxy NotificationApi and the app's
 * notification database. The proxy records every method called on it. It answers
 * getNotificationHistory with two unread notifications, n1 and n2, parsed from JSON on the io
 * scheduler, and any other method completes at once. The tests sync twice and mark read twice,
 * then check what was stored, returned and sent to the server. They also check that a view model's
 * unread count survives a sync that brings nothing new.
 */
package com.alsabex.selfcare.v2.notif.data

import android.app.Application
import android.os.Looper
import api.NotificationApi
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.data.model.notification.NotificationResponse
import com.alsabex.selfcare.v2.notif.viewmodel.NotificationViewModel
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The inbox stores each fetched notification once, and tells the server only when marking read changed a row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    /**
     * Two history entries that differ only in notification_id, with unread_count 2 to match.
     */
    private val history = """{"unread_count":2,"history":[""" + listOf("n1", "n2").joinToString(",") {
        """{"notification_id":"$it","event_id":"e","activity_id":"a","timestamp":"1700000000000","read_flag":false,
            "push_message":{"title":"Bill","text":"Your bill is ready","mime_type":"text"}}"""
    } + "]}"
    /**
     * java.lang.reflect.Proxy implements the interface at run time; the handler's return value
     * must fit each method's return type, either Observable or Completable.
     */
    private val api = Proxy.newProxyInstance(NotificationApi::class.java.classLoader, arrayOf(NotificationApi::class.java)) { _, method, _ ->
        calls += method.name
        if (method.name == "getNotificationHistory") {
            Observable.just(Gson().fromJson(history, NotificationResponse::class.java)).subscribeOn(Schedulers.io())
        } else Completable.complete()
    } as NotificationApi
    private val database = NotificationDatabase.create(context)
    private val repository = NotificationRepository(NotificationApiSource(api),
        NotificationLocalDataSource(database, ApplicationLocalStore(context)))

    /**
     * Closes the database after each test, so the next test opens its own.
     */
    @After
    fun close() = database.close()

    @Test
    fun syncStoresNewNotificationsOnceAndMarkingReadTellsServerOnce() {
        assertEquals(listOf("n1", "n2"), repository.syncRemote().blockingFirst().map { it.id })
        // The second sync fetches the same two ids, which are already stored, so nothing new is
        // returned.
        assertEquals(0, repository.syncRemote().blockingFirst().size)
        repository.markAllAsRead().blockingAwait()
        repository.markAllAsRead().blockingAwait()
        // Only the first markAllAsRead changes rows, so pushNotificationHistory is called once.
        assertEquals(listOf("getNotificationHistory", "getNotificationHistory", "pushNotificationHistory"), calls)
    }

    @Test
    fun aSyncWithNothingNewKeepsTheUnreadCount() {
        val viewModel = NotificationViewModel(repository)
        fun sync() {
            viewModel.syncNotifications()
            // About one second per sync: the looper idles let io results reach the main thread and
            // the view model.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
        sync()
        sync()
        // The count from the first sync stays after a second sync that found nothing new.
        assertEquals(2, viewModel.unreadCount.value)
    }
}
