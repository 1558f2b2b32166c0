package app.analytics.clevertap;

import android.os.RemoteException;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.concurrent.Callable;

/**
 * Reads the install referrer details from the client; closes the client on a remote exception.
 */
public final class ReferrerCallTask implements Callable<Object> {

    public final referrer.ReferrerClient client;

    public final ReferrerHelper helper;

    public ReferrerCallTask(ReferrerHelper helper,
            referrer.ReferrerClient client) {
        this.helper = helper;
        this.client = client;
    }

    /**
     * Returns the referrer details, or null when the remote call failed; callers must handle null.
     */
    @Override
    public final Object call() {
        final referrer.ReferrerClient client = this.client;
        Object details = null;

        try {
            details = client.getReferrerInfo();
        } catch (RemoteException e) {
            final CleverTapReferrerState app_components = this.helper.referrerState;
            final CleverTapInstanceConfig config = app_components.config;
            config.b();
            com.clevertap.android.sdk.Logger.v("Remote exception caused by Google Play Install Referrer library - " + e.getMessage());
            // close the referrer client
            final referrer.ReferrerClientImpl clientImpl = (referrer.ReferrerClientImpl) client;
            clientImpl.state = 3;
            final referrer.ReferrerClientImpl.ReferrerServiceConnection connection = clientImpl.connection;
            if (connection != null) {
                clientImpl.context.unbindService(connection);
                clientImpl.connection = null;
            }
            clientImpl.service = null;
            // Cleared so the session records that no referrer data was obtained.
            app_components.session.installReferrerDataSet = false;
        }

        return details;
    }
}
