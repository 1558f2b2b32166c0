/*
 * Creates a notification channel from id, visible name and importance; registering it with the
 * manager is left to the caller.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class NotificationChannelCreateCompat {
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
