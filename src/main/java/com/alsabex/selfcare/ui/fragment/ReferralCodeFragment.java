/*
 * Lets the user edit a referral code. The current code comes from the arguments, input is forced
 * to upper case, and the save menu item submits the code to account storage. The result arrives
 * through referralCallback, which is registered on start and removed on stop. On success the
 * target fragment is told the code changed, a dashboard refresh action is sent, and the screen
 * closes after a short delay. On failure a dialog shows the returned title and description, or the
 * exception. A save still pending when the fragment stops is sent again on the next start.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import analytics.ReferralTracker;
import com.alsabex.api.model.common.Action;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.util.DialogUtils;
import com.alsabex.selfcare.util.ViewUtils;
import actions.ActionHandler;
import app.listeners.DashboardDataListener;
import app.referral.AddReferralCodeModel;
import disposables.DisposableBag;
import app.services2.OperationResult;

import java.util.ArrayList;
import java.util.Arrays;

public class ReferralCodeFragment extends BaseFragment {

    public final class ReferralCodeViews {
        public final View root;
        public final EditText codeInput;

        public ReferralCodeViews(View rootView) {
            root = rootView;
            codeInput = root.findViewById(R.id.referral_code_input_text);

            // keep the existing filters and force upper case input
            ArrayList<InputFilter> filters = new ArrayList<>(Arrays.asList(codeInput.getFilters()));
            // AllCaps is appended last, so it runs after any filters declared in the layout.
            filters.add(new InputFilter.AllCaps());
            InputFilter[] newFilters = new InputFilter[filters.size()];
            newFilters = filters.toArray(newFilters);
            codeInput.setFilters(newFilters);
        }
    }

    /**
     * Set only in onAttach, and only when the context implements ActionHandler.
     */
    public ActionHandler actionHandler;
    public MenuItem saveMenuItem;
    public ReferralCodeViews holder;
    /**
     * The code passed in the arguments; it prefills the input and lets an unchanged value skip
     * saving.
     */
    public String currentCode;
    public ReferralTracker analytics;
    /**
     * Non-null while a save is pending: it is created on submit, dismissed and nulled in the
     * result callback, and checked by onStart to resend.
     */
    public ProgressDialog progressDialog;
    public final DisposableBag disposables = new DisposableBag();

    @Override
    public final String getTagName() {
        return "f1";
    }

    @Override
    public final String getAnalyticsTitle() {
        return "Update Referral Code";
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.screen_edit_referral_code);
    }

    @Override
    public final int getMenuResId() {
        return R.menu.action_registration_menu;
    }

    @Override
    public final void onMenuCreated(Menu menu) {
        // The save item has the id logo_text in the registration menu; it is looked up once and
        // kept for enabling and disabling.
        saveMenuItem = menu.findItem(R.id.logo_text);
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(true);
        }
    }

    @Override
    public final void onBeforeBack() {
        ViewUtils.hideKeyboard(holder.codeInput);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionHandler) {
            actionHandler = (ActionHandler) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holder = new ReferralCodeViews(inflater.inflate(R.layout.fragment_referral_code_edit, container, false));
        this.adjustInputMode();

        if (this.getArguments() != null) {
            currentCode = this.getArguments().getString("referral_code_key");
        }

        holder.codeInput.setText(currentCode);

        analytics = new ReferralTracker();
        return holder.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (disposables != null && disposables.size() > 0 && !disposables.disposed) {
            disposables.dispose();
        }
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.logo_text) {
            return super.onOptionsItemSelected(item);
        }

        // The entered and stored codes are compared in upper case after trimming; for example, "
        // ab12 " against a stored "AB12" counts as unchanged and just closes the screen.
        String code = holder.codeInput.getText().toString().trim().toUpperCase();

        /// validations
        if (!TextUtils.isEmpty(code)) {
            // save only when the value changed
            if (currentCode == null || !code.equals(currentCode.toUpperCase())) {
                ViewUtils.hideKeyboard(holder.codeInput);

                analytics.trackEvent(null, R.string.referral_edit_done);

                progressDialog = DialogUtils.createProgressDialog(0, getActivity(), R.string.progress_updating);
                progressDialog.show();
                disposables.add(getHelper().getAccountApi().getStorage().setReferralCode(code));
            } else {
                finishEditing();
            }
        }

        /// disable menu for a short while
        if (saveMenuItem != null) {
            // The item is disabled for 600 ms after every tap, including the empty and unchanged
            // cases, so quick repeated taps are ignored.
            saveMenuItem.setEnabled(false);
            holder.root.postDelayed(new EnableMenuItemTask(this), 600L);
        }
        return true;
    }

    /**
     * Hides the keyboard, clears focus and disables both the save item and the input, then presses
     * back 300 ms later if the activity is still live; disabling first keeps edits and saves out
     * during the delay.
     */
    public final void finishEditing() {
        ViewUtils.hideKeyboard(holder.codeInput);
        holder.root.requestFocus(); // remove focus

        // disable menu
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(false);
        }

        holder.codeInput.setEnabled(false);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FragmentActivity activity = ReferralCodeFragment.this.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.onBackPressed();
                }
            }
        }, 300L);
    }

    @Override
    public final void onStart() {
        super.onStart();
        getHelper().getOrderApi().getRepository().addDashboardListenerWithHandler(referralCallback, mainHandler);
        // A save dropped by onStop is sent again, with its progress dialog.
        if (progressDialog != null) {
            progressDialog.show();
            // The resent code is read again from the input, with the same trim and upper-casing as
            // the first submit.
            disposables.add(getHelper().getAccountApi().getStorage().setReferralCode(holder.codeInput.getText().toString().trim().toUpperCase()));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        getHelper().getOrderApi().getRepository().removeDashboardListener(referralCallback);
        disposables.clear();
        // The dialog is dismissed but not set to null, which is how onStart recognises an
        // unfinished save.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final DashboardDataListener.Subscriber referralCallback = new DashboardDataListener.Subscriber() {
        @Override
        public final void onResultLoaded(OperationResult operationResult, AddReferralCodeModel referralCodeModel) {
            /// dismiss progress dialog
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Success needs both the success flag and status 0; a success with any other status
            // falls to the last branch and shows the exception dialog.
            if (operationResult.success && operationResult.status == 0) {

                // The target fragment gets RESULT_OK with the referral_code_edited extra set to
                // true.
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                        new Intent().putExtra("referral_code_edited", true));
                }

                // The refresh action is sent before finishEditing starts its delayed back press.
                Action action = new Action("!refresh_dashboard", new Action.Data());
                actionHandler.handleAction(action, null);

                finishEditing();
            } else if (!operationResult.success && referralCodeModel != null) {
                /// show alert
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    DialogUtils.createDialog(activity, referralCodeModel.getTitle(), referralCodeModel.getDescription()).show();
                }
            } else {
                /// show alert
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    DialogUtils.createExceptionDialog(activity, operationResult.exception).show();
                }
            }
        }
    };
}
