/*
 * A notification repository base that exposes the NotificationApi for NotificationRepository to
 * call directly.
 */
package com.alsabex.selfcare.v2.notif.data

import api.NotificationApi
import com.alsabex.selfcare.data.model.notification.NotificationModel
import repository.Repository

class NotificationApiSource(
    val api: NotificationApi
) : Repository.Base<NotificationModel>()
