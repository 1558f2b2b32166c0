/*
 * Builds a debug settings screen as a two-category list. One category shows the server_paas
 * setting and two toggles; the other shows the location-based marketing service status from app
 * settings. Toggle actions come back through handleDebugAction, which ties the 9003 toggle to the
 * override flag and shows a hint when 9003 is used without the override. Setting clicks are passed
 * to the hosting activity, but only when that activity implements MapFragmentFactory.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.GlideHelper;
import com.alsabex.selfcare.data.local.application.AppSettings;
import com.alsabex.selfcare.util.DialogUtils;

import adapter.BaseInfoAdapter;
import base.BaseLayout;
import category.CategoryItem;
import app.checkable.CheckableAdapter;
import debug.DebugActions;
import debug.DebugCategoryBase;
import debug.DebugTextItem;
import debug.DebugToggleItem;
import ui.map.MapFragmentFactory;

public class DebugSettingFragment extends BaseFragment implements DebugActions.Listener {

    /**
     * Set only when the activity implements MapFragmentFactory; otherwise setting clicks do
     * nothing.
     */
    public MapFragmentFactory listener13;
    public BaseLayout baseLayout;
    public AppSettings preferences;
    public DebugCategoryAdapter categoryAdapter;
    /**
     * Assigned while PaasDebugCategory is built, so handleDebugAction can change the checked state
     * of the 9003 toggle.
     */
    public DebugToggleItem localPaasItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof MapFragmentFactory) listener13 = (MapFragmentFactory) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //new base layout
        baseLayout = new BaseLayout(inflater.inflate(R.layout.fragment_base_layout, container, false), GlideHelper.withFragment(this));
        // The list is fixed, so pull-to-refresh is turned off.
        baseLayout.refreshLayout.setEnabled(false);

        // Must be set before the adapter is built, because PaasDebugCategory reads preferences in
        // its constructor.
        preferences = AppSettings.getInstance();
        categoryAdapter = new DebugCategoryAdapter(getActivity(), this);
        categoryAdapter.notifyDataSetChanged();
        baseLayout.listView.setAdapter(categoryAdapter);

        return baseLayout.root;
    }

    @Override
    public final String getFragmentTag() {
        return "com.alsabex.selfcare.ui.fragment.w";
    }

    @Override
    public void onSettingClicked(int titleId) {
        if (listener13 != null) {
            listener13.createFragment(titleId, false);
        }
    }

    /**
     * Returns true when the action is handled. For 9004, the 9003 toggle's check is set to the
     * negation of the override flag as read at this moment; for example, override enabled means
     * the 9003 toggle is unchecked. For 9003 with the override off, a hint dialog is shown and
     * false is returned; with the override on, it returns true.
     */
    @Override
    public boolean handleDebugAction(int code) {


        switch (code) {
            case 9004:
                if (localPaasItem != null)
                    localPaasItem.setChecked(!preferences.localPaasOverride.isEnabled());
                categoryAdapter.notifyDataSetChanged();
                return true;
            case 9003:
                //force the user to enable payment override first
                if (!preferences.localPaasOverride.isEnabled()) {
                    String title = getString(R.string.debug_setting_payment_hint_title);
                    String message = getString(R.string.debug_setting_payment_hint_message);

                    Activity activity = getActivity();
                    // The dialog is shown only while the activity is alive.
                    if (activity != null && !activity.isFinishing()) {
                        DialogUtils.createDialog(activity, title, message).show();
                    }
                } else {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public final String getScreenName() {
        return null;
    }

    @Override
    public final String getToolbarTitle() {
        return  getAppContext().getString(R.string.setting_debug_setting);
    }

    /**
     * Two categories in a fixed order: the server_paas category first, then the general one.
     */
    public final class DebugCategoryAdapter extends BaseInfoAdapter {

        public DebugCategoryAdapter(FragmentActivity activity, DebugActions.Listener listener) {
            super(activity);

            addItem(new CategoryItem(activity, R.string.setting_category_debug_paas,
                    new PaasDebugCategory(activity , listener)));

            addItem(new CategoryItem(activity, R.string.setting_category_debug_general,
                    new GeneralDebugCategory(activity, listener)));
        }
    }

    /**
     * The status line reads the running flag and the last timestamp once, at construction, so it
     * does not change while the screen stays open. Both strings take the timestamp; the running
     * flag picks which one is used.
     */
    public final class GeneralDebugCategory extends DebugCategoryBase {

        public GeneralDebugCategory(FragmentActivity activity, DebugActions.Listener listener) {
            super(activity, listener);


            addEntry(new DebugTextItem(), true);
            boolean isLbsRunning = AppSettings.getInstance().getBoolean("lbs_location_service_status");
            String timeStampLbsUpdated = AppSettings.getInstance().getString("lbs_location_service_status_last_timestamp");
            String lbsStatus = isLbsRunning ? activity.getString(
                    R.string.setting_debug_map_location_based_marketing_status_running,
                    timeStampLbsUpdated) : activity.getString(
                    R.string.setting_debug_map_location_based_marketing_status_not_running,
                    timeStampLbsUpdated
            );

            addEntry(new DebugTextItem( DebugSettingFragment.this.getString(R.string.setting_debug_map_location_based_marketing_status_header),
                    lbsStatus
            ), false);
        }
    }

    /**
     * Shows server_paas upper-cased, then the 9004 override toggle and the 9003 toggle. The 9003
     * toggle receives the override's current state as its last argument.
     */
    public final class PaasDebugCategory extends DebugCategoryBase {
        public PaasDebugCategory(FragmentActivity activity, DebugActions.Listener listener) {
            super(activity, listener);

            String msg = DebugSettingFragment.this.getString(R.string.setting_debug_server_paas_title) + ": " + preferences.getString("server_paas").toUpperCase();
            addEntry(new DebugTextItem(msg), false);

            addEntry(new DebugToggleItem(9004,
                    R.string.setting_debug_local_paas_override_title, 0, 0, true,
                    new CheckableAdapter(preferences.localPaasOverride)),
                    false);
            addEntry(localPaasItem = new DebugToggleItem(9003, R.string.setting_debug_local_paas_title, 0, 0, true,
                    new CheckableAdapter(preferences.localPaas),
                    preferences.localPaasOverride.isEnabled()),
                    false);
        }

    }
}
