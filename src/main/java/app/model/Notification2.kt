package app.model

/**
 * A push notification as the app shows and queues it: texts, the push mime type, the data value
 * and unit it reports, its images and the link it opens.
 */
data class Notification2(
    val title: String?,
    val subtitle: String?,
    val message: String?,
    val type: String?,
    val value: Double,
    val unit: String?,
    val imagePreview: String?,
    val imageUrl: String?,
    val linkPath: String?
)
