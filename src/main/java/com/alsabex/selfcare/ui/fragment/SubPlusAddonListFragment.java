/*
 * Lists subscription add-ons supplied by the host activity's DataController and confirms a chosen
 * add-on before subscribing. The host is captured in onAttach, and onCreateView builds an adapter
 * that pairs each add-on with the id at the same index. A tap shows a contact dialog when
 * DialogHelper.isAccountActive() is true; otherwise it shows a confirmation dialog that carries a
 * subscribe action and a completion task. A matching activity result sends the host back.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import actions.SubscribeAddonAction;
import addons.AddonItem;
import customize.CustomizeState;
import adapter.BaseInfoAdapter;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.SubscribeAction;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.DialogHelper;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class SubPlusAddonListFragment extends BaseFragment {

    public interface HostActivity {
        DataController getDataController();
        void onBackPressed();
    }

    /**
     * Any implementation is also Serializable.
     */
    public interface DataController extends Serializable {
        List<GeneralAddonModel> getAddons();
        List<String> getAddonIds();
        CustomizeState getState();
        Runnable getRetryAction();
        String getTitle();
        GeneralAddonModel getSelectedAddon();
        String getPlanId();
        String getMsisdn();
    }

    public final class AddonListHolder {
        public final View root;
        public final ListView listView;

        public AddonListHolder(View rootView) {
            root = rootView;
            // The list is found by the platform list id, so the layout must use that id.
            listView = (ListView) rootView.findViewById(android.R.id.list);
        }
    }

    public final class AddonAdapter extends BaseInfoAdapter {
        public AddonAdapter(FragmentActivity activity,
                     String msisdn,
                     List<GeneralAddonModel> addons,
                     CustomizeState state,
                     AddonItem.OnAddonClickListener listener,
                     List<String> addOnIds) {
            super(activity);
            if (!CommonUtils.isEmptyList(addons)) {
                // Ids are matched by position and may be fewer than the add-ons; for example,
                // three add-ons and two ids leave the third with an empty id, and a null id list
                // leaves every id empty.
                int addOnIdsSize = addOnIds != null ? addOnIds.size() : 0;
                int counter = 0;
                for (GeneralAddonModel addon : addons) {
                    // pair each addon with the id at the same position, if there is one
                    String addOnId = "";
                    if (counter < addOnIdsSize) {
                        addOnId = addOnIds.get(counter);
                        counter++;
                    }
                    // Every item shares the same msisdn, state and click listener.
                    addItem(new AddonItem(activity, msisdn, addon, state, listener, addOnId));
                }
            }
        }
    }

    public final AddonItem.OnAddonClickListener addonListener = new AddonItem.OnAddonClickListener() {
        @Override
        public final void onAddonClick(GeneralAddonModel addon) {
            if (DialogHelper.isAccountActive()) {
                DialogHelper.showContactDialog(getAppContext());
            } else {
                String confirmText = getString(R.string.confirm);
                String description = addon.getFullDescription();

                // Without a full description, the message is a formatted string built from the
                // add-on title.
                if (TextUtils.isEmpty(description)) {
                    description = getString(R.string.sub_addon_description, addon.getTitle());
                }
                CommonActionDialog.ActionDialogConfig config = new CommonActionDialog.ActionDialogConfig();
                config.title = addon.getTitle();
                config.primaryButtonText = confirmText;
                config.message = description;
                config.useWideLayout = true;
                // The completion task gets 0, this fragment, and the add-on id and title; the
                // pending action subscribes to that same id.
                config.onComplete = new DelayedTask(0, SubPlusAddonListFragment.this, addon.getId(), addon.getTitle());
                config.pendingAction = new SubscribeAddonAction(SubscribeAction.subscribe, addon.getId());
                config.preText = "";
                config.secondaryText = "";
                // The dialog is launched from the application context rather than from the
                // activity.
                config.launch(getAppContext());
            }
        }
    };

    public AddonListHolder holder;
    public HostActivity host;
    public View rootView;
    public String title;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back navigation runs only when both the request code and the result code match these
        // values; any other result goes to the superclass.
        if ((requestCode == 100000001) && (resultCode == 100100001)) {
            host.onBackPressed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // host stays null if the activity does not implement HostActivity, and onCreateView then
        // leaves the list without an adapter.
        if (activity instanceof HostActivity) {
            host = (HostActivity) activity;
            host.getDataController();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holder = new AddonListHolder(inflater.inflate(R.layout.fragment_sub_plus_addons, container, false));
        DataController controller = host != null ? host.getDataController() : null;
        if (controller != null) {
            holder.listView.setAdapter(new AddonAdapter(getActivity(), controller.getMsisdn(),
                    controller.getAddons(), controller.getState(), addonListener, controller.getAddonIds()));
        }
        return holder.root;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getAnalyticsTitle() {
        return null;
    }

    @Override
    public final String getTagName() {
        return "SubPlusAddonListFragment";
    }
}
