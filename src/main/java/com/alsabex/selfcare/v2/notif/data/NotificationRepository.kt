/*
 * Coordinates the remote and local notification sources. markAllAsRead first marks the stored rows
 * as read on the IO scheduler, and it calls the API only when some rows changed. syncRemote folds
 * all fetched history into one list and keeps the items newer than the "last_id" anchor stored in
 * prefs. It then inserts those items and emits the full fetched list if any insert succeeded,
 * otherwise an empty list.
 */
package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel
import io.reactivex.Completable
import io.reactivex.Observable
import java.time.Instant
import logging.AppLogger
import repository.Repository
import io.reactivex.schedulers.Schedulers

class NotificationRepository(
    val remoteSource: NotificationApiSource,
    val localSource: NotificationLocalDataSource
) : Repository.Base<NotificationModel>() {

    fun markAllAsRead(): Completable {
        // With subscribeOn(io), the database update runs off the calling thread.
        return Observable.fromCallable(NotificationsFromDbCallable(this))
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                AppLogger.debug("Marking notifs in db as read, rows affected: $it")
                if (it > 0) {
                    AppLogger.debug("Calling API to mark notifs as read")
                    remoteSource.api.pushNotificationHistory()
                } else
                    io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE
            }
    }

    fun syncRemote(): Observable<List<NotificationModel>> {
        AppLogger.debug("Getting notifications from service")
        return remoteSource.api
            .getNotificationHistory()
            // collect all responses into a single list
            .reduce(ArrayList(), FindAllReducer)
            // convert to Observable from Single
            .toObservable()
            .switchMap {
                var lastId: Instant? = null
                try {
                    // A missing or unparsable anchor throws, leaves lastId null, and keeps every
                    // fetched item.
                    lastId = Instant.parse(localSource.prefs.getString("last_id"))
                    AppLogger.info("Last notif anchor: $lastId")
                } catch (e: Exception) {
                    AppLogger.debug("No anchor defined")
                }
                val l = ArrayList<NotificationModel>()
                for (o in it) {
                    // The comparison is strictly after, so an item dated exactly at the anchor is
                    // skipped.
                    if (null == lastId || o.date.isAfter(lastId)) {
                        l.add(o)
                    }
                }

                val result = localSource.dao.insertAll(l)
                var count = 0
                for (id in result) {
                    // Returned ids of -1 are not counted, so [5, -1, 7] gives a count of 2.
                    if (null != id && id == -1L) continue
                    count++
                }
                AppLogger.debug("New notifications: %d", count)
                // It emits the whole fetched list, not only the newly inserted items in l.
                return@switchMap if (count > 0)
                    Observable.just(it)
                else
                    Observable.just(emptyList())
            }
    }
}
