/*
 * Sets a notification builder's timeout to zero milliseconds and returns it, and exposes the
 * binder held by a BinderWrapper.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.os.IBinder;

import binders.BinderWrappers.BinderWrapper;

public final class NotificationTimeoutBinderCompat {
    public static Notification.Builder setZeroTimeout(Notification.Builder builder) {
        return builder.setTimeoutAfter(0L);
    }

    public static IBinder getBinder(BinderWrapper wrapper) {
        return wrapper.getBinder();
    }
}
