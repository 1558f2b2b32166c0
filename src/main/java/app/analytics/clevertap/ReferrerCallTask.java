/*
 * Reads install referrer details from an InstallReferrerClient as a Callable. A RemoteException is
 * not rethrown. Instead it is logged, the client connection is ended, the session's
 * installReferrerDataSet flag is cleared, and call returns null instead of details.
 */
package app.analytics.clevertap;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.concurrent.Callable;

/**
 * Reads the install referrer details from the client; closes the client on a remote exception.
 */
public final class ReferrerCallTask implements Callable<Object> {

    public final InstallReferrerClient client;

    public final ReferrerHelper helper;

    public ReferrerCallTask(ReferrerHelper helper,
            InstallReferrerClient client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final Object call() {
        final InstallReferrerClient client = this.client;
        Object details = null;

        try {
            details = client.getInstallReferrer();
        } catch (RemoteException e) {
            final CleverTapReferrerState app_components = this.helper.referrerState;
            final CleverTapInstanceConfig config = app_components.config;
            config.getLogger();
            com.clevertap.android.sdk.Logger.v("Remote exception caused by Google Play Install Referrer library - " + e.getMessage());
            // close the referrer client
            client.endConnection();
            // Clearing the flag records that referrer data was not obtained;
            // ReferrerCallback.onSuccess sets it to true on success.
            app_components.session.installReferrerDataSet = false;
        }

        // Null after a RemoteException, otherwise whatever getInstallReferrer returned.
        return details;
    }
}
