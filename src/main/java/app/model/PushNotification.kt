package app.model

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.notification.NotificationModel.Type

/**
 * A push notification as the app shows and queues it: texts, the push mime type, the data value
 * and unit it reports, its images and the link it opens.
 */
data class PushNotification(
    val title: String?,
    val subtitle: String?,
    val message: String?,
    val type: String?,
    val value: Double,
    val unit: String?,
    val imagePreview: String?,
    val imageUrl: String?,
    val linkPath: String?
) {
    /** The icon its dialog's header shows: the one its type gets in the notification list. */
    val iconRes: Int
        get() = when (Type.from(type)) {
            Type.PORT_IN_STATUS, Type.PORT_IN_FAILURE, Type.PORT_IN_SUCCESS, Type.SPHERE_TOPUP,
            Type.INVALID, Type.TEXT -> R.drawable.ic_notification_generic
            Type.PROMOTION -> R.drawable.ic_notification_promotion
            Type.ROAM_WARNING, Type.PLUS_FREE_EXPIRE, Type.CAP_ROAMING_DATA,
            Type.DATA_WARNING -> R.drawable.ic_notification_warning
            Type.PERSONAL_INFO_UPDATED -> R.drawable.ic_notification_user
            Type.PLUS_FREE_ADDED, Type.BONUS_DATA -> R.drawable.ic_notification_bonus
            Type.AUTO_PAYMENT -> R.drawable.ic_notification_error
            else -> R.drawable.ic_notification_plan
        }
}
