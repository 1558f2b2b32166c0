/*
 * Shows a warning screen before a card is updated or added, with a label filled from the stored
 * session key and an optional disclaimer. The content stays hidden until the profile load
 * succeeds. onStart registers profileListener and requests profile data; onProfileLoaded fades the
 * content in and copies the termination date, card, promo and switch-banner fields into user
 * preferences. The continue button runs proceedAction when terms are accepted, or else opens
 * screen 2003 with this fragment as target for request 2000. onActivityResult forwards that
 * success to this fragment's own target. onStop unregisters the listener, refreshes the dashboard
 * and drops pending requests.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.impl.CreditCardRC;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.v2.main.MainActivity;
import com.alsabex.selfcare.v2.main.navigation.NavigationController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import base.BaseLayout;
import app.listeners.DashboardDataListener;
import app.services2.OperationResult;
import ui.map.MapFragmentFactory;
import preferences.PreferenceStore;
import app.notification3.NotificationTask;
import app.userprefs.UserPreferences;

public class UpdateCreditCardWarningFragment extends CreditCardWarningFragmentKt implements View.OnClickListener {

    public static final int ZERO_CODE = 0;

    /**
     * Built in onCreateView; profileListener and onClick read it without checks.
     */
    public CreditCardWarningViews binding;

    /**
     * Set only when the activity implements MapFragmentFactory. onClick uses it without a null
     * check, and onStop casts it to MainActivity, so the host must be a MainActivity.
     */
    public MapFragmentFactory callbacks;
    public BaseLayout baseLayout;

    /**
     * Holds the pending profile request; cleared on stop and disposed on destroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final CreditCardRC creditCardRc = FirebaseHelper.create(CreditCardRC.class);

    public final NotificationTask proceedAction = new NotificationTask(1, this);

    /**
     * Writes IS_FROM_SETTINGS into the given bundle, so the caller's bundle gains the flag, or
     * into a new one when null is passed. getScreenName reads the flag to pick the screen name.
     */
    public static UpdateCreditCardWarningFragment newInstance(Bundle args, boolean isFromSettings) {
        UpdateCreditCardWarningFragment fragment = new UpdateCreditCardWarningFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("IS_FROM_SETTINGS", isFromSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final String getFragmentTag() {
        return "t";
    }

    @Override
    public final String getScreenName() {
        Bundle args = getArguments();
        return (args != null && args.getBoolean("IS_FROM_SETTINGS")) ? "Settings - Update Credit Card Warning" : "Update Credit Card Warning";
    }

    @Override
    public final String getToolbarTitle() {
        // The title says update when a card type is stored, and add otherwise.
        if (UserPreferences.getInstance().hasCreditCardType()) {
            return getString(R.string.screen_update_credit_card);
        }
        return getString(R.string.screen_add_credit_card);
    }

    /**
     * Looks up the warning layout's views by id once.
     */
    public final class CreditCardWarningViews {
        public final View root;
        public final View validateButton;
        public final TextView cardNumberLabel;
        public final TextView disclaimerText;

        public CreditCardWarningViews(View root) {
            this.root = root;
            this.validateButton = root.findViewById(R.id.validate_button);
            this.cardNumberLabel = root.findViewById(R.id.fragment_update_credit_card_warning_card_number_label);
            disclaimerText = root.findViewById(R.id.disclaimer_text);
        }
    }

    public final DashboardDataListener.Subscriber profileListener = new DashboardDataListener.Subscriber() {
        @Override
        public void onProfileLoaded(OperationResult result, ProfileDataModel model) {

            if (result.success) {
                baseLayout.showContent();
                binding.root.setVisibility(View.VISIBLE);
                // Fades from the alpha of 0 set in onCreateView to fully opaque over 400 ms.
                binding.root.animate().alpha(1).setDuration(400);
                PreferenceStore preferences = UserPreferences.getInstance();
                // The date is formatted first in UTC with milliseconds and a literal Z. Only if
                // that leaves the string empty is it formatted again as a local-time yyyy-MM-dd.
                // With no date, the empty string is stored and replaces any earlier value.
                Date terminationDate = model.userProfileModel.getTerminationDate();
                String terminationDateStr = "";
                if (terminationDate != null) {
                    try {
                        // Giving the format a UTC calendar makes it render in UTC rather than the
                        // device's zone.
                        Calendar latestCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        dateFormat.setCalendar(latestCal);
                        terminationDateStr = dateFormat.format(terminationDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(terminationDateStr)) {
                        try {
                            // current (local) timezone
                            TimeZone currentTimeZone = TimeZone.getDefault();
                            Calendar latestCal = Calendar.getInstance(currentTimeZone);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            dateFormat.setCalendar(latestCal);
                            dateFormat.setTimeZone(currentTimeZone);
                            terminationDateStr = dateFormat.format(terminationDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                preferences.putString("plan_termination_date", terminationDateStr, false);

                // Card details are written through a new UserPreferences on the current context.
                // Without a context they are not saved and the label is not refreshed.
                if (model.userProfileModel.getCreditCardInfo() != null) {
                    Context context = getContext();
                    if (context != null) {
                        PreferenceStore pref = new UserPreferences(context);
                        CreditCardInfo creditCardInfo = model.userProfileModel.getCreditCardInfo();
                        if (creditCardInfo != null) {
                            // The last four digits and the card type go to analytics user
                            // properties before the type and bank name are stored.
                            androidx.compose.animation.core.AnalyticsHelpers.setCardUserProperties(creditCardInfo.last4Digits, creditCardInfo.cardType.toString());
                            pref.putString("credit_card_type", creditCardInfo.cardType.toString(), false);
                            pref.putString("bank_name", creditCardInfo.bankName, false);
                        }
                        // Promo settings are written only when the profile includes a promo
                        // purchase; otherwise the stored values stay.
                        if(model.userProfileModel.getPromoPurchase() != null){
                            pref.putBoolean("promo_purchase_allowed", model.userProfileModel.getPromoPurchase().purchaseAllowed);
                            pref.putString("promo_purchase_image_url", model.userProfileModel.getPromoPurchase().buttonIconUrl, false);
                        }
                        UserPreferences preferenceStore = new UserPreferences(context);
                        // The label is read back from the stored session key, the same source
                        // onCreateView uses.
                        binding.cardNumberLabel.setText(preferenceStore.getSessionKey());
                    }
                }

                // Banner flags are updated only when the profile has a switch model; otherwise the
                // earlier values remain.
                CirclesSwitchModel switchModel = model.userProfileModel.getCirclesSwitch();
                if (null != switchModel) {
                    UserPreferences.getInstance().putBoolean("is_portin_banner_available", switchModel.isPortInBannerAvailable());
                    UserPreferences.getInstance().putBoolean("is_upgrade_banner_available", switchModel.isUpgradeBannerAvailable());
                    UserPreferences.getInstance().putLong(switchModel.getUpgradeBannerAvailableUntil(), "upgrade_banner_available_until_ms");
                    UserPreferences.getInstance().putBoolean("is_portin_pending", switchModel.isPortInPending());
                }
                getTracker().trackProfileResult(true);
            } else {
                baseLayout.showErrorState(new ToolbarCallbackAdapter(UpdateCreditCardWarningFragment.this), false, result);
                getTracker().trackProfileResult(false);
            }
        }
    };

    /**
     * Logs the request and starts the profile load, whose result arrives through profileListener.
     * The Disposable is kept only for cancelling.
     */
    public final void loadCreditCardState() {
        getTracker().trackProfileRequested();
        io.reactivex.disposables.Disposable request = AmApplication.getInstance().getAppSettings().getAccountApi().getStorage().getProfileScreenData();
        disposables.add(request);
        baseLayout.showLoading(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2000 is the screen opened from onClick. On success, this screen reports
        // RESULT_OK to its own target with that target's request code and no data; any other
        // result gets the default handling.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The warning content starts hidden and transparent until onProfileLoaded reveals it. It
        // is placed in the base layout's content with the list and refresh layout hidden, and the
        // base layout's root is returned.
        binding = new CreditCardWarningViews(inflater.inflate(R.layout.fragment_update_credit_card_warning, container, false));

        binding.validateButton.setOnClickListener(this);
        // Root clicks also reach onClick, but only the validate button triggers an action.
        binding.root.setOnClickListener(this);
        binding.root.setAlpha(0);
        binding.root.setVisibility(View.GONE);


        String sessionKey = UserPreferences.getInstance().getSessionKey();
        binding.cardNumberLabel.setText(sessionKey);

        // The disclaimer follows creditCardRc's test-charge flag, read once when the view is
        // created.
        if (creditCardRc.isCreditCardTestChargeEnabled()) {
            binding.disclaimerText.setVisibility(View.VISIBLE);
        } else {
            binding.disclaimerText.setVisibility(View.GONE);
        }

        //new base layout
        baseLayout = new BaseLayout(inflater.inflate(R.layout.fragment_base_layout, container, false), GlideHelper.withFragment(this));
        baseLayout.listView.setVisibility(View.GONE);
        baseLayout.refreshLayout.setVisibility(View.GONE);
        baseLayout.content.addView(binding.root);
        return baseLayout.root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof MapFragmentFactory) callbacks = (MapFragmentFactory) activity;
    }

    @Override
    public void onClick(View view) {
        if (view == binding.validateButton) {
            getTracker().trackContinueClick();
            AmApplication application = AmApplication.Companion.getInstance();
            AppPreferences appPreferences = new AppPreferences(application);
            // Terms acceptance is read through a fresh AppPreferences on each click.
            if (appPreferences.termsAccepted.isChecked()) {
                proceedAction.run();
            } else {
                // Passes this fragment's arguments on and sets this fragment as target for request
                // 2000, which onActivityResult handles.
                callbacks.createFragmentWithArgs(2003, false, getArguments()).setTargetFragment(this, 2000);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered before the request so the profile result is not missed.
        getHelper().getOrderApi().getRepository().addDashboardListener(profileListener);
        loadCreditCardState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dashboard refresh is requested each time this screen stops, when a navigation
        // controller exists.
        NavigationController navigationController = ((MainActivity) callbacks).getNavigationController();
        if (navigationController != null) {
            navigationController.getDashboardFragment().onRefresh();
        }
        getHelper().getOrderApi().getRepository().removeDashboardListener(profileListener);
        // A cancel event is tracked on every stop, including when the user leaves after
        // continuing.
        getTracker().trackCancel();
        disposables.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load is tracked with the same tag that getFragmentTag returns.
        getTracker().trackLoaded("t");
    }
}
