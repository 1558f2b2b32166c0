package androidx.compose.ui.graphics;

import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import binders.BinderProviders.ServiceBinderProvider;

public final class e0_2 {
    /**
     * Wraps the intent for JobScheduler.enqueue.
     */
    public static JobWorkItem a(Intent intent) {
        return new JobWorkItem(intent);
    }

    /**
     * No cancellation signal is passed, so the query cannot be cancelled. The cursor may be null;
     * the caller must close it.
     */
    public static Cursor b(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }

    public static IBinder d(ServiceBinderProvider provider) {
        return provider.getBinder();
    }

    public static void e() {
    }
}
