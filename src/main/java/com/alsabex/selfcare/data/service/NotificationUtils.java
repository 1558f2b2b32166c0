/*
 * Static wrappers around platform types that exist only from Android 8.0 (API 26): channel-aware
 * notification builders, notification channels, autofill callbacks and StrictMode's unbuffered I/O
 * check.
 */
package com.alsabex.selfcare.data.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.StrictMode;
import android.view.autofill.AutofillManager;

public final class NotificationUtils {
    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    // Channel with default importance
    public static NotificationChannel newChannel(String name) {
        // The id must match the channel id createNotification uses on API 26 and later.
        return new NotificationChannel("GcmIntentService", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The cast is unchecked at compile time and throws ClassCastException when the object is not
     * an AutofillCallback.
     */
    public static AutofillManager.AutofillCallback castAutofillCallback(Object object) {
        return (AutofillManager.AutofillCallback) object;
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
