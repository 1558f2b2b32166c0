/*
 * Used as a reducer so that each notification response maps its entries to NotificationModel
 * objects. Those objects are appended to the accumulator list passed in, so successive responses
 * build one combined list.
 */
package com.alsabex.selfcare.v2.notif.data

import com.alsabex.selfcare.data.model.notification.NotificationModel
import com.alsabex.selfcare.data.model.notification.NotificationResponse
import java.time.Instant

internal object FindAllReducer :
    Function2<MutableList<NotificationModel>, NotificationResponse,
        MutableList<NotificationModel>> {
    override fun invoke(
        t: MutableList<NotificationModel>,
        u: NotificationResponse
    ): MutableList<NotificationModel> {
        for (item in u.notifications) {
            NotificationModel().apply {
                id = item.id
                read = item.isRead
                // The timestamp is read as epoch milliseconds, so 1000 becomes
                // 1970-01-01T00:00:01Z.
                date = Instant.ofEpochMilli(item.timestamp.toLong())
                type = NotificationModel.Type.from(item.payload.mimeType)
                title = item.payload.title
                link = item.payload.link
                imagePreview = item.payload.imagePreview
                imageUrl = item.payload.mediaUrl
                text = item.payload.description
            }.also {
                t.add(it)
            }
        }
        // It returns the same mutated accumulator, not a copy.
        return t
    }
}
