package app.addonitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import adapter.BaseListAdapter;

/**
 * An add-on row of a selection list: it knows whether the line already holds the add-on and
 * hands a picked add-on that it does not hold to its listener.
 */
public class AddonItem extends BaseListAdapter {

    /** Told which add-on was picked. */
    public interface OnAddonSelectedListener {
        void onAddonSelected(GeneralAddonModel addon);
    }

    /** Whether a line already holds an add-on. */
    public interface SubscriptionInfo {
        boolean isSubscribed(String subscription, String addonId);
    }

    public final Context selectedContext;
    public final GeneralAddonModel addon;
    public final SubscriptionInfo selectedWithInfo;
    /** The line the add-on is for. */
    public final String selectedSubscription;
    public final OnAddonSelectedListener listener;

    public AddonItem(Context context, GeneralAddonModel addon, SubscriptionInfo info, String subscription,
                     OnAddonSelectedListener listener) {
        this.selectedContext = context;
        this.addon = addon;
        this.selectedWithInfo = info;
        this.selectedSubscription = subscription;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sub_addon;
    }

    @Override
    public View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(getLayoutId(), parent, false);
        ((TextView) view.findViewById(R.id.sub_addon_title)).setText(addon.getTitle());
        ((TextView) view.findViewById(R.id.sub_addon_description)).setText(addon.mOptionDescription);
        TextView button = view.findViewById(R.id.sub_addon_button);
        button.setText(addon.mButtonTitle);
        button.setEnabled(!selectedWithInfo.isSubscribed(selectedSubscription, addon.getId()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddonSelected(addon);
            }
        });
        return view;
    }

    @Override
    public void bindData(BaseDataModel model) {
    }
}
