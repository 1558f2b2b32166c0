/*
 * Describes the JSON of a notification-history response for Gson: an unread count beside a list of
 * entries, each holding ids, a raw timestamp string, a read flag and the push message it showed.
 * Properties can be renamed freely, but the @SerializedName strings must match the server's keys.
 */
package com.alsabex.selfcare.data.model.notification

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("unread_count")
    val unreadCount: Int,
    @SerializedName("history")
    val notifications: List<Notification>
) {
    data class Notification(
        @SerializedName("notification_id")
        val id: String,
        @SerializedName("event_id")
        val eventId: String,
        @SerializedName("activity_id")
        val activityId: String,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("push_message")
        val payload: PushPayload,
        @SerializedName("read_flag")
        val isRead: Boolean
    ) {
        /**
         * Only title, description and mimeType are non-nullable; subtitle, mediaUrl, link and
         * imagePreview may be absent, and the media key uses a hyphen rather than an underscore.
         */
        data class PushPayload(
            @SerializedName("title")
            val title: String,
            @SerializedName("text")
            val description: String,
            @SerializedName("mime_type")
            val mimeType: String,
            @SerializedName("subtitle")
            val subtitle: String?,
            @SerializedName("media-url")
            val mediaUrl: String?,
            @SerializedName("link")
            val link: String?,
            @SerializedName("image_preview")
            val imagePreview: String?
        )
    }
}
