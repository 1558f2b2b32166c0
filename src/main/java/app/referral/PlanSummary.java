/*
 * Holds three parallel plan components, data, calls and SMS, each with a visible flag, a locked
 * flag, a lock message and a list of offered add-ons. Every field is final and set once in the
 * constructor. Since the class is Serializable, Java serialization of it succeeds only if the
 * add-on lists and their elements serialize too.
 */
package app.referral;

import com.alsabex.api.model.account.ExtraAddonModel;

import java.io.Serializable;
import java.util.List;

/**
 * The add-ons offered for each plan component, and whether each component is shown and whether it
 * is locked.
 */
public class PlanSummary implements Serializable {
    public final boolean dataVisible;
    public final boolean callsVisible;
    public final boolean smsVisible;
    public final List<ExtraAddonModel> dataAddons;
    public final List<ExtraAddonModel> callAddons;
    public final List<ExtraAddonModel> smsAddons;
    public final boolean dataLocked;
    public final boolean callsLocked;
    public final boolean smsLocked;
    public final String dataLockMessage;
    public final String callsLockMessage;
    public final String smsLockMessage;

    /**
     * The argument order differs from the field order: visible flags, then locked flags, then lock
     * messages, then add-on lists; swapping two booleans still compiles.
     */
    public PlanSummary(boolean dataVisible, boolean callsVisible, boolean smsVisible,
                       boolean dataLocked, boolean callsLocked, boolean smsLocked,
                       String dataLockMessage, String callsLockMessage, String smsLockMessage,
                       List<ExtraAddonModel> dataAddons, List<ExtraAddonModel> callAddons, List<ExtraAddonModel> smsAddons) {
        this.dataVisible = dataVisible;
        this.callsVisible = callsVisible;
        this.smsVisible = smsVisible;
        // The lists are stored as given, not copied, so later changes by the caller show through.
        this.dataAddons = dataAddons;
        this.callAddons = callAddons;
        this.smsAddons = smsAddons;
        this.dataLocked = dataLocked;
        this.callsLocked = callsLocked;
        this.smsLocked = smsLocked;
        this.dataLockMessage = dataLockMessage;
        this.callsLockMessage = callsLockMessage;
        this.smsLockMessage = smsLockMessage;
    }
}
