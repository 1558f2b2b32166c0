// Branch's Android SDK (io.branch.sdk.android:library 5.2.0, MIT licence; no later version is served
// here): its ServerRequestInitSession, held here with one line mended. Branch saves its pending
// requests (SharedPreferences BNC_Server_Request_Queue) and reads them back at the next start through
// ServerRequest.fromJSON, which hands the saved INITIATED_BY_CLIENT to the constructor below; 5.2.0's
// took it for isAutoInitialization and turned it over. A saved install or open that the launcher's
// initSession made came back as Branch's own, so the next start queued the launcher's request behind it
// while Branch retried the saved one on every network error, and the launcher's callback never came.
// Kept as it is, the saved request gets the launcher's callback (registerAppInit), as in the start
// that made it. The rest is the library's class as served.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import io.branch.referral.validators.DeepLinkRoutingValidator;
import org.json.JSONException;
import org.json.JSONObject;

abstract class ServerRequestInitSession extends ServerRequest {
    static final String ACTION_OPEN = "open";
    static final String ACTION_INSTALL = "install";
    private final Context context_;
    private static final int STATE_FRESH_INSTALL = 0;
    private static final int STATE_NO_CHANGE = 1;
    private static final int STATE_UPDATE = 2;
    private static final int STATE_TUNE_MIGRATION = 5;
    static final String INITIATED_BY_CLIENT = "INITIATED_BY_CLIENT";
    Branch.BranchReferralInitListener callback_;
    boolean initiatedByClient;

    ServerRequestInitSession(Context context, Defines.RequestPath requestPath, boolean isAutoInitialization) {
        super(context, requestPath);
        this.context_ = context;
        this.initiatedByClient = !isAutoInitialization;
    }

    // A request saved in the queue comes back from ServerRequest.fromJSON with its INITIATED_BY_CLIENT
    // value, so it keeps it as it was (5.2.0 took the value for isAutoInitialization and turned it over).
    ServerRequestInitSession(Defines.RequestPath requestPath, JSONObject post, Context context, boolean initiatedByClient) {
        super(requestPath, post, context);
        this.context_ = context;
        this.initiatedByClient = initiatedByClient;
    }

    @Override
    protected void setPost(JSONObject post) throws JSONException {
        super.setPost(post);
        this.prefHelper_.loadPartnerParams(post);
        String appVersion = DeviceInfo.getInstance().getAppVersion();
        if (!DeviceInfo.isNullOrEmptyOrBlank(appVersion)) {
            post.put(Defines.Jsonkey.AppVersion.getKey(), (Object)appVersion);
        }
        if (!TextUtils.isEmpty((CharSequence)this.prefHelper_.getInitialReferrer()) && !this.prefHelper_.getInitialReferrer().equals("bnc_no_value")) {
            post.put(Defines.Jsonkey.InitialReferrer.getKey(), (Object)this.prefHelper_.getInitialReferrer());
        }
        post.put(Defines.Jsonkey.FaceBookAppLinkChecked.getKey(), this.prefHelper_.getIsAppLinkTriggeredInit());
        post.put(Defines.Jsonkey.Debug.getKey(), Branch.isDeviceIDFetchDisabled());
        this.updateInstallStateAndTimestamps(post);
        this.updateEnvironment(this.context_, post);
    }

    @Override
    protected boolean shouldUpdateLimitFacebookTracking() {
        return true;
    }

    public abstract String getRequestActionName();

    static boolean isInitSessionAction(String actionName) {
        boolean isInitSessionAction = false;
        if (actionName != null) {
            isInitSessionAction = actionName.equalsIgnoreCase(ACTION_OPEN) || actionName.equalsIgnoreCase(ACTION_INSTALL);
        }
        return isInitSessionAction;
    }

    boolean handleBranchViewIfAvailable(ServerResponse resp) {
        boolean isBranchViewShowing = false;
        if (resp != null && resp.getObject() != null && resp.getObject().has(Defines.Jsonkey.BranchViewData.getKey())) {
            try {
                JSONObject branchViewJsonObj = resp.getObject().getJSONObject(Defines.Jsonkey.BranchViewData.getKey());
                String actionName = this.getRequestActionName();
                if (Branch.getInstance().getCurrentActivity() != null) {
                    Activity currentActivity = Branch.getInstance().getCurrentActivity();
                    boolean isActivityEnabledForBranchView = true;
                    if (currentActivity instanceof Branch.IBranchViewControl) {
                        boolean bl = isActivityEnabledForBranchView = !((Branch.IBranchViewControl)currentActivity).skipBranchViewsOnThisActivity();
                    }
                    isBranchViewShowing = isActivityEnabledForBranchView ? BranchViewHandler.getInstance().showBranchView(branchViewJsonObj, actionName, (Context)currentActivity, Branch.getInstance()) : BranchViewHandler.getInstance().markInstallOrOpenBranchViewPending(branchViewJsonObj, actionName);
                } else {
                    isBranchViewShowing = BranchViewHandler.getInstance().markInstallOrOpenBranchViewPending(branchViewJsonObj, actionName);
                }
            }
            catch (JSONException ignored) {
            }
        }
        return isBranchViewShowing;
    }

    @Override
    public void onRequestSucceeded(ServerResponse response, Branch branch) {
        Branch.getInstance().unlockSDKInitWaitLock();
        this.prefHelper_.setLinkClickIdentifier("bnc_no_value");
        this.prefHelper_.setGoogleSearchInstallIdentifier("bnc_no_value");
        this.prefHelper_.setAppStoreReferrer("bnc_no_value");
        this.prefHelper_.setExternalIntentUri("bnc_no_value");
        this.prefHelper_.setExternalIntentExtra("bnc_no_value");
        this.prefHelper_.setAppLink("bnc_no_value");
        this.prefHelper_.setPushIdentifier("bnc_no_value");
        this.prefHelper_.setIsAppLinkTriggeredInit(false);
        this.prefHelper_.setInstallReferrerParams("bnc_no_value");
        this.prefHelper_.setIsFullAppConversion(false);
        this.prefHelper_.setInitialReferrer("bnc_no_value");
        if (this.prefHelper_.getLong("bnc_previous_update_time") == 0L) {
            this.prefHelper_.setLong("bnc_previous_update_time", this.prefHelper_.getLong("bnc_last_known_update_time"));
        }
    }

    void onInitSessionCompleted(ServerResponse response, Branch branch) {
        DeepLinkRoutingValidator.validate(branch.currentActivityReference_);
        branch.updateSkipURLFormats();
    }

    void updateLinkReferrerParams() {
        String googlePlayReferrer;
        String googleSearchInstallIdentifier;
        String linkIdentifier = this.prefHelper_.getLinkClickIdentifier();
        if (!linkIdentifier.equals("bnc_no_value")) {
            try {
                this.getPost().put(Defines.Jsonkey.LinkIdentifier.getKey(), (Object)linkIdentifier);
                this.getPost().put(Defines.Jsonkey.FaceBookAppLinkChecked.getKey(), this.prefHelper_.getIsAppLinkTriggeredInit());
            }
            catch (JSONException ignored) {
            }
        }
        if (!(googleSearchInstallIdentifier = this.prefHelper_.getGoogleSearchInstallIdentifier()).equals("bnc_no_value")) {
            try {
                this.getPost().put(Defines.Jsonkey.GoogleSearchInstallReferrer.getKey(), (Object)googleSearchInstallIdentifier);
            }
            catch (JSONException ignored) {
            }
        }
        if (!(googlePlayReferrer = this.prefHelper_.getAppStoreReferrer()).equals("bnc_no_value")) {
            try {
                this.getPost().put(Defines.Jsonkey.GooglePlayInstallReferrer.getKey(), (Object)googlePlayReferrer);
            }
            catch (JSONException ignored) {
            }
        }
        if (this.prefHelper_.isFullAppConversion()) {
            try {
                this.getPost().put(Defines.Jsonkey.AndroidAppLinkURL.getKey(), (Object)this.prefHelper_.getAppLink());
                this.getPost().put(Defines.Jsonkey.IsFullAppConv.getKey(), true);
            }
            catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void onPreExecute() {
        JSONObject post = this.getPost();
        try {
            if (!this.prefHelper_.getAppLink().equals("bnc_no_value")) {
                post.put(Defines.Jsonkey.AndroidAppLinkURL.getKey(), (Object)this.prefHelper_.getAppLink());
            }
            if (!this.prefHelper_.getPushIdentifier().equals("bnc_no_value")) {
                post.put(Defines.Jsonkey.AndroidPushIdentifier.getKey(), (Object)this.prefHelper_.getPushIdentifier());
            }
            if (!this.prefHelper_.getExternalIntentUri().equals("bnc_no_value")) {
                post.put(Defines.Jsonkey.External_Intent_URI.getKey(), (Object)this.prefHelper_.getExternalIntentUri());
            }
            if (!this.prefHelper_.getExternalIntentExtra().equals("bnc_no_value")) {
                post.put(Defines.Jsonkey.External_Intent_Extra.getKey(), (Object)this.prefHelper_.getExternalIntentExtra());
            }
        }
        catch (JSONException ignored) {
        }
        Branch.expectDelayedSessionInitialization(false);
    }

    private void updateInstallStateAndTimestamps(JSONObject post) throws JSONException {
        int installOrUpdateState = 1;
        String currAppVersion = DeviceInfo.getInstance().getAppVersion();
        long updateBufferTime = 86400000L;
        long firstInstallTime = DeviceInfo.getInstance().getFirstInstallTime();
        long lastUpdateTime = DeviceInfo.getInstance().getLastUpdateTime();
        if ("bnc_no_value".equals(this.prefHelper_.getAppVersion())) {
            installOrUpdateState = 0;
            if (lastUpdateTime - firstInstallTime >= updateBufferTime) {
                installOrUpdateState = 2;
            }
            if (this.isTuneMigration()) {
                installOrUpdateState = 5;
            }
        } else if (!this.prefHelper_.getAppVersion().equals(currAppVersion)) {
            installOrUpdateState = 2;
        }
        post.put(Defines.Jsonkey.Update.getKey(), installOrUpdateState);
        post.put(Defines.Jsonkey.FirstInstallTime.getKey(), firstInstallTime);
        post.put(Defines.Jsonkey.LastUpdateTime.getKey(), lastUpdateTime);
        long originalInstallTime = this.prefHelper_.getLong("bnc_original_install_time");
        if (originalInstallTime == 0L) {
            originalInstallTime = firstInstallTime;
            this.prefHelper_.setLong("bnc_original_install_time", firstInstallTime);
        }
        post.put(Defines.Jsonkey.OriginalInstallTime.getKey(), originalInstallTime);
        long lastKnownUpdateTime = this.prefHelper_.getLong("bnc_last_known_update_time");
        if (lastKnownUpdateTime < lastUpdateTime) {
            this.prefHelper_.setLong("bnc_previous_update_time", lastKnownUpdateTime);
            this.prefHelper_.setLong("bnc_last_known_update_time", lastUpdateTime);
        }
        post.put(Defines.Jsonkey.PreviousUpdateTime.getKey(), this.prefHelper_.getLong("bnc_previous_update_time"));
    }

    private boolean isTuneMigration() {
        SharedPreferences tunePrefs = this.context_.getApplicationContext().getSharedPreferences("com.mobileapptracking", 0);
        String tuneID = tunePrefs.getString("mat_id", null);
        return !TextUtils.isEmpty((CharSequence)tuneID);
    }

    @Override
    protected boolean prepareExecuteWithoutTracking() {
        JSONObject post = this.getPost();
        if (post.has(Defines.Jsonkey.AndroidAppLinkURL.getKey()) || post.has(Defines.Jsonkey.AndroidPushIdentifier.getKey()) || post.has(Defines.Jsonkey.LinkIdentifier.getKey())) {
            post.remove(Defines.Jsonkey.RandomizedDeviceToken.getKey());
            post.remove(Defines.Jsonkey.RandomizedBundleToken.getKey());
            post.remove(Defines.Jsonkey.FaceBookAppLinkChecked.getKey());
            post.remove(Defines.Jsonkey.External_Intent_Extra.getKey());
            post.remove(Defines.Jsonkey.External_Intent_URI.getKey());
            post.remove(Defines.Jsonkey.FirstInstallTime.getKey());
            post.remove(Defines.Jsonkey.LastUpdateTime.getKey());
            post.remove(Defines.Jsonkey.OriginalInstallTime.getKey());
            post.remove(Defines.Jsonkey.PreviousUpdateTime.getKey());
            post.remove(Defines.Jsonkey.InstallBeginTimeStamp.getKey());
            post.remove(Defines.Jsonkey.ClickedReferrerTimeStamp.getKey());
            post.remove(Defines.Jsonkey.HardwareID.getKey());
            post.remove(Defines.Jsonkey.IsHardwareIDReal.getKey());
            post.remove(Defines.Jsonkey.LocalIP.getKey());
            post.remove(Defines.Jsonkey.ReferrerGclid.getKey());
            try {
                post.put(Defines.Jsonkey.TrackingDisabled.getKey(), true);
            }
            catch (JSONException ignored) {
            }
            return true;
        }
        return super.prepareExecuteWithoutTracking();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject r = super.toJSON();
        try {
            r.put(INITIATED_BY_CLIENT, this.initiatedByClient);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }
}

