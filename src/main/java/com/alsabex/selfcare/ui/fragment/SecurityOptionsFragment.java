/*
 * Security settings screen built from AppPreferences toggles grouped into two categories.
 * onCreateView creates the preferences before the category adapters, whose constructors read them
 * and record the date of birth and touch ID items. A tap goes through onOptionSelected, which may
 * refuse with an alert. Otherwise it stores the id in pendingId and runs actionRunnable at once,
 * which flips the matching toggles, updates dependent items and refreshes the list. Switch changes
 * are forwarded only when the host activity implements OptionHost.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.DialogUtils;

import adapter.BaseInfoAdapter;
import base.BaseLayout;
import category.CategoryItem;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import host.OptionHost;
import options.OptionItem;
import options.OptionListAdapter;
import options.OptionView;
import app.userprefs.UserPreferences;

public class SecurityOptionsFragment extends BaseFragment implements OptionView.Listener {
    public SecurityCategoriesAdapter adapter;
    public BaseLayout binding;
    public OptionHost callback;
    /**
     * dobItem and touchIdItem are set while SecurityDobCategory is built. touchIdItem stays null
     * unless identity_info is on and fingerprint hardware is detected, hence the null checks in
     * actionRunnable.
     */
    public OptionItem dobItem;
    public AppPreferences settings;
    public OptionItem touchIdItem;
    /**
     * Runs synchronously from onOptionSelected; pendingId must be set first because the switch
     * reads it at run time.
     */
    public final Runnable actionRunnable = new Runnable() {
        @Override
        public void run() {
            switch (pendingId) {
                case 4001: {
                    // For 4001 the dob item is disabled when the dob toggle is off before
                    // flipping. Then the passcode and dob toggles both flip, and touch ID is
                    // enabled only with hardware, an available fingerprint and the new passcode
                    // state.
                    if (!(dobItem == null || settings.dobOption.isChecked())) {
                        dobItem.setEnabled(false);
                    }
                    boolean isChecked = settings.passcodeOption.isChecked();
                    settings.passcodeOption.setChecked(!isChecked);
                    if (touchIdItem != null) {
                        FingerprintManagerCompat manager = FingerprintManagerCompat.from(AmApplication.getInstance());
                        boolean enabled = manager != null && manager.isHardwareDetected()
                                && CommonUtils.isFingerprintAvailable() && settings.passcodeOption.isChecked();
                        touchIdItem.setEnabled(enabled);
                    }
                    AppPreferences.Toggle dobOption = settings.dobOption;
                    dobOption.setChecked(!dobOption.isChecked());
                    break;
                }
                case 4002: {
                    if (touchIdItem != null) {
                        FingerprintManagerCompat manager = FingerprintManagerCompat.from(AmApplication.getInstance());
                        // Read before the flip below, so the negation gives the passcode's new
                        // state. Example: with passcode off, touch ID and the dob item become
                        // enabled (given hardware and a fingerprint), and then passcode turns on.
                        boolean enabled = manager != null && manager.isHardwareDetected()
                                && CommonUtils.isFingerprintAvailable() && !settings.passcodeOption.isChecked();
                        touchIdItem.setEnabled(enabled);
                    }
                    if (!(dobItem == null)) {
                        dobItem.setEnabled(!settings.passcodeOption.isChecked());
                    }
                    AppPreferences.Toggle dobOption = settings.dobOption;
                    dobOption.setChecked(true ^ dobOption.isChecked());
                    AppPreferences.Toggle passcodeOption = settings.passcodeOption;
                    passcodeOption.setChecked(!passcodeOption.isChecked());
                    break;
                }
                case 4003: {
                    AppPreferences.Toggle touchIdOption = settings.touchIdOption;
                    touchIdOption.setChecked(!touchIdOption.isChecked());
                    break;
                }
                case 4004: {
                    AppPreferences.Toggle emailOption = settings.emailOption;
                    emailOption.setChecked(!emailOption.isChecked());
                    break;
                }
                case 4005: {
                    AppPreferences.Toggle addressOption = settings.addressOption;
                    addressOption.setChecked(!addressOption.isChecked());
                    break;
                }
                case 4006: {
                    AppPreferences.Toggle creditCardOption = settings.creditCardOption;
                    creditCardOption.setChecked(!creditCardOption.isChecked());
                    break;
                }
                case 4007: {
                    AppPreferences.Toggle planUpdateOption = settings.planUpdateOption;
                    planUpdateOption.setChecked(!planUpdateOption.isChecked());
                    break;
                }
                case 4008: {
                    AppPreferences.Toggle boostOption = settings.boostOption;
                    boostOption.setChecked(!boostOption.isChecked());
                    break;
                }
                default:
                    break;
            }
            // Every id, known or not, refreshes the list so the switches show the new toggle
            // states.
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Option id for actionRunnable, from 4001 to 4008; other values only refresh the list.
     */
    public int pendingId;

    public final class SecurityCategoriesAdapter extends BaseInfoAdapter {
        /**
         * Each category wraps its own option list, and the fragment is the listener for all
         * switches.
         */
        public SecurityCategoriesAdapter(FragmentActivity activity, OptionView.Listener switchListener) {
            super(activity);
            addItem(new CategoryItem(activity, R.string.setting_category_security_options, new SecurityDobCategory(activity, switchListener)));
            addItem(new CategoryItem(activity, R.string.setting_category_security_items, new SecurityItemsAdapter(activity, switchListener)));
        }
    }

    public final class SecurityDobCategory extends OptionListAdapter {
        public SecurityDobCategory(FragmentActivity activity, OptionView.Listener switchListener) {
            super(activity, switchListener);
            SecurityOptionsFragment securityOptionsFragment = SecurityOptionsFragment.this;
            AppPreferences preferences = settings;
            // The trailing boolean takes the passcode state, the same value the toggle cases later
            // pass to setEnabled for this item.
            OptionItem dobOptionItem = new OptionItem(4001, R.string.setting_security_dob_title, R.string.setting_security_dob_subtitle, R.string.setting_security_dob_subtitle, false, preferences.dobOption, preferences.passcodeOption.isChecked());
            securityOptionsFragment.dobItem = dobOptionItem;
            addOption(dobItem, false);
            // Passcode and touch ID rows exist only when the identity_info preference is set.
            if (settings.getBoolean("identity_info", false)) {
                addOption(new OptionItem(4002, R.string.setting_security_passcode_title, R.string.setting_security_passcode_subtitle, R.string.setting_security_passcode_subtitle, false, settings.passcodeOption), false);
                FingerprintManagerCompat manager = FingerprintManagerCompat.from(AmApplication.getInstance());
                if (manager == null ? false : manager.isHardwareDetected()) {
                    boolean isFingerprintAvailable = CommonUtils.isFingerprintAvailable();
                    // A touch ID toggle left on without an available fingerprint is switched off
                    // before the row is built.
                    if (settings.touchIdOption.isChecked() && !isFingerprintAvailable) {
                        settings.touchIdOption.setChecked(false);
                    }
                    boolean isChecked = settings.passcodeOption.isChecked();
                    SecurityOptionsFragment securityOptionsFragment2 = SecurityOptionsFragment.this;
                    OptionItem touchIdOptionItem = new OptionItem(4003, R.string.setting_security_touch_title, R.string.setting_security_touch_subtitle, R.string.setting_security_touch_subtitle, false, settings.touchIdOption, isChecked);
                    securityOptionsFragment2.touchIdItem = touchIdOptionItem;
                    addOption(touchIdItem, false);
                }
            }
        }
    }

    public final class SecurityItemsAdapter extends OptionListAdapter {
        public SecurityItemsAdapter(FragmentActivity activity, OptionView.Listener switchListener) {
            super(activity, switchListener);
            addOption(new OptionItem(4004, R.string.setting_security_email_title, 0, 0, false, settings.emailOption), false);
            addOption(new OptionItem(4005, R.string.setting_security_address_title, 0, 0, false, settings.addressOption), false);
            // The credit card title differs depending on whether user preferences hold a card
            // type.
            addOption(new OptionItem(4006, !UserPreferences.getInstance().hasCreditCardType() ? R.string.setting_security_add_credit_card_title : R.string.setting_security_credit_card_title, 0, 0, false, settings.creditCardOption), false);
            // Ids are not positions: boost (4008) is listed before plan update (4007).
            addOption(new OptionItem(4008, R.string.setting_security_boost_title, 0, 0, false, settings.boostOption), false);
            addOption(new OptionItem(4007, R.string.setting_security_plan_update_title, 0, 0, false, settings.planUpdateOption), false);
        }
    }

    @Override
    public final String getTagName() {
        return "com.alsabex.selfcare.ui.fragment.i1";
    }

    @Override
    public final String getScreenViewName() {
        return "Security Options";
    }

    @Override
    public final String getToolbarTitle() {
        return getAppContext().getString(R.string.screen_security_setting);
    }

    public final void showAlert(String str, String str2) {
        Activity activity = getActivity();
        // Alerts are skipped once the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            DialogUtils.createDialog(activity, str, str2).show();
        }
    }

    @Override
    public final void onSwitchChanged(int i) {
        OptionHost host = this.callback;
        if (host != null) {
            // Forwards with false as the second argument; without an OptionHost activity the
            // change goes nowhere.
            host.onOptionChanged(i, false);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity implementing OptionHost is kept; otherwise callback stays null.
        if (activity instanceof OptionHost) {
            this.callback = (OptionHost) activity;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = new BaseLayout(layoutInflater.inflate(R.layout.fragment_base_layout, viewGroup, false), GlideHelper.withFragment(this));
        this.binding.swipeRefreshLayout.setEnabled(false);
        // settings must exist before the adapter is built, since the category constructors read
        // it; swapping these lines would throw NullPointerException.
        this.settings = new AppPreferences(getAppContext());
        this.adapter = new SecurityCategoriesAdapter(getActivity(), this);
        this.adapter.notifyDataSetChanged();
        this.binding.listView.setAdapter(this.adapter);
        return this.binding.root;
    }

    /**
     * Always returns false. Touch ID (4003) needs the passcode on, and a configured fingerprint
     * unless it is being turned off. Both 4003 and 4001 then need identity_info and the passcode
     * on. Example: 4003 with passcode on, no fingerprint and touch ID on passes the checks and
     * turns touch ID off.
     */
    @Override
    public final boolean onOptionSelected(int i) {
        // Date of birth and touch ID options need extra checks before toggling
        if (!(i == 4001 || i == 4003)) {
            this.pendingId = i;
            this.actionRunnable.run();
            return false;
        }
        if (i == 4003) {
            if (!this.settings.passcodeOption.isChecked()) {
                showAlert(getString(R.string.security_option_touchid_hint_title), getString(R.string.security_option_touchid_hint_message));
                return false;
            } else if (!CommonUtils.isFingerprintAvailable() && !this.settings.touchIdOption.isChecked()) {
                showAlert(getString(R.string.security_option_touchid_configure_hint_title), getString(R.string.security_option_touchid_configure_hint_message));
                return false;
            }
        }
        // Also reached by 4003, so touch ID shows the dob hint as well when identity_info is off.
        if (!this.settings.getBoolean("identity_info", false) || !this.settings.passcodeOption.isChecked()) {
            showAlert(getString(R.string.security_option_dob_hint_title), getString(R.string.security_option_dob_hint_message));
            return false;
        }
        this.pendingId = i;
        this.actionRunnable.run();
        return false;
    }
}
