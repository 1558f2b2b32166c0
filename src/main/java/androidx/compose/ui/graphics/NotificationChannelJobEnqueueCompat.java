/*
 * Builds the app's fixed-id notification channel and enqueues work items on a JobScheduler, each
 * through a single platform call.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class NotificationChannelJobEnqueueCompat {
    /**
     * Importance is always the default level; only the name varies.
     */
    public static NotificationChannel newNotificationChannel(String name) {
        // The id is fixed, so every call describes the same channel.
        return new NotificationChannel("ZDNotifChannelID", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void enqueue(JobScheduler scheduler, JobInfo info, JobWorkItem item) {
        scheduler.enqueue(info, item);
    }
}
