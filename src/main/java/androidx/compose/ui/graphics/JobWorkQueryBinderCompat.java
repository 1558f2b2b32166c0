/*
 * Thin wrappers: one wraps an intent in a JobWorkItem, one runs a ContentResolver query with a
 * Bundle of query arguments, and one returns the binder from a ServiceBinderProvider.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import binders.BinderProviders.ServiceBinderProvider;

public final class JobWorkQueryBinderCompat {
    public static JobWorkItem newJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    /**
     * No cancellation signal is passed. The resolver may return null, so callers must check for it
     * and close any cursor they receive.
     */
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }

    public static IBinder getBinder(ServiceBinderProvider provider) {
        return provider.getBinder();
    }

    public static void e() {
    }
}
