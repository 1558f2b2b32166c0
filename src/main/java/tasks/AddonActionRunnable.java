package tasks;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.ui.fragment.SubPlusAddonListFragment;

/**
 * Runs once an add-on action has gone through. Kind 1 (a subscription from the add-on list)
 * closes the list through its host, as the list's own confirmation result does.
 */
public final class AddonActionRunnable implements Runnable {
    public final int kind;
    public final SubPlusAddonListFragment fragment;
    public final String addonId;
    public final String promoCode;

    public AddonActionRunnable(int kind, SubPlusAddonListFragment fragment, String addonId, String promoCode) {
        this.kind = kind;
        this.fragment = fragment;
        this.addonId = addonId;
        this.promoCode = promoCode;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (kind == 1 && fragment.host != null && activity != null && !activity.isFinishing()) {
            fragment.host.onBackPressed();
        }
    }
}
