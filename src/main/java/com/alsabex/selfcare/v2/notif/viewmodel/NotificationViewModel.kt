/*
 * Exposes stored notifications to the UI as LiveData, along with an unread count and a sync
 * status. On construction it subscribes to the DAO's stream, and each list it emits updates the
 * count and then the list on the main thread. syncNotifications pushes the remote result through
 * the same two updates. All subscriptions share one DisposableBag, which is cleared when the
 * ViewModel is cleared.
 */
package com.alsabex.selfcare.v2.notif.viewmodel

import extensions.addDisposable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsabex.selfcare.data.model.notification.NotificationModel
import com.alsabex.selfcare.v2.notif.data.NotificationRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import logging.AppLogger
import disposables.DisposableBag

import io.reactivex.internal.operators.observable.ObservableFromPublisher

class NotificationViewModel(
    private val repository: NotificationRepository
) : ViewModel() {
    /**
     * Counts the entries whose read flag is false, so five notifications with two read give 3.
     */
    private fun countUnread(notifications: List<NotificationModel>) {
        unreadCount.mutate(notifications.count { !it.read })
    }

    sealed class UiState {
        object Loading : UiState()
        /**
         * A successful sync also posts Error, with a null throwable, so observers tell success
         * from failure by whether throwable is null.
         */
        class Error(val throwable: Throwable? = null) : UiState()
    }

    private val disposables = DisposableBag()
    val notifications = MutableLiveData<List<NotificationModel>>()
    val unreadCount = MutableLiveData<Int>()
    val syncState = MutableLiveData<UiState>()

    init {
        AppLogger.log("Getting notifications from db")
        disposables.addDisposable(
            ObservableFromPublisher(repository.localSource.dao.observeNotifications())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The count is set before the list, so an observer reacting to the list
                    // already sees the matching unread count.
                    countUnread(it)
                    notifications.mutate(it)
                }, {
                    AppLogger.logError(it.message)
                })
        )
    }

    /**
     * Success is ignored here and only failures are logged.
     */
    fun markAllNotificationsAsRead() {
        disposables.addDisposable(
            repository.markAllAsRead().subscribe({
            }, {
                AppLogger.logError(it.message)
            })
        )
    }

    fun syncNotifications() {
        // Loading is posted before the request starts, and one of the two Error states always
        // replaces it.
        syncState.mutate(UiState.Loading)
        disposables.addDisposable(
            repository.syncRemote()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty remote result leaves the current list and count as they were.
                    if (it.isNotEmpty()) {
                        countUnread(it)
                        notifications.mutate(it)
                    }
                    syncState.mutate(UiState.Error(null))
                }, {
                    syncState.mutate(UiState.Error(it))
                })
        )
    }

    override fun onCleared() {
        // Disposes the database subscription and any pending sync so that neither posts to
        // LiveData after the ViewModel is gone.
        disposables.clear()
    }

    // Sets a value on LiveData that is backed by a MutableLiveData.
    fun <T> LiveData<T>.mutate(value: T) {
        (this as MutableLiveData<T>).value = value
    }
}
