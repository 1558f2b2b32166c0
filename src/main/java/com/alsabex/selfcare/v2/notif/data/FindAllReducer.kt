package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.data.model.notification.NotificationResponse
import java.time.Instant

/**
 * Reducer step: appends every notification of one response to t and returns the same list, so
 * pages accumulate in arrival order.
 */
internal object FindAllReducer :
    Function2<MutableList<NotificationModel2>, NotificationResponse,
        MutableList<NotificationModel2>> {
    override fun invoke(
        t: MutableList<NotificationModel2>,
        u: NotificationResponse
    ): MutableList<NotificationModel2> {
        for (item in u.notifications) {
            NotificationModel2().apply {
                id = item.id
                read = item.isRead
                // The timestamp is read as epoch milliseconds.
                date = Instant.ofEpochMilli(item.timestamp.toLong())
                type = NotificationModel2.Type.from(item.payload.mimeType)
                title = item.payload.title
                link = item.payload.link
                imagePreview = item.payload.imagePreview
                imageUrl = item.payload.mediaUrl
                text = item.payload.description
            }.also {
                t.add(it)
            }
        }
        return t
    }
}
