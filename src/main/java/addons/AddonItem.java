/*
 * Builds one add-on row for a BaseInfoAdapter list from the add-on model given at construction,
 * never from bindData. createView reuses convertView when there is one, then fills the title,
 * description and button. It hides an empty description and enables the button only while the
 * add-on is not pending.
 */
package addons;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import adapter.BaseListAdapter;
import customize.CustomizeState;

/**
 * One row of the sub-plus add-on list: the add-on's title, its option description and a button
 * under the add-on's button title that hands the add-on to the listener. A pending add-on shows
 * its button disabled.
 */
public final class AddonItem extends BaseListAdapter {

    /** Told which add-on's button was tapped. */
    public interface OnAddonClickListener {
        void onAddonClick(GeneralAddonModel addon);
    }

    public final Context context;
    public final String msisdn;
    public final GeneralAddonModel addon;
    public final CustomizeState state;
    public final OnAddonClickListener listener;
    public final String addOnId;

    public AddonItem(Context context, String msisdn, GeneralAddonModel addon, CustomizeState state,
                     OnAddonClickListener listener, String addOnId) {
        this.context = context;
        this.msisdn = msisdn;
        this.addon = addon;
        this.state = state;
        this.listener = listener;
        this.addOnId = addOnId;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_sub_addon;
    }

    /**
     * Empty: everything shown comes from the constructor's add-on, so showing a different add-on
     * takes a new item.
     */
    @Override
    public final void bindData(BaseDataModel model) {
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // A recycled view may still show another add-on's text, so every field below is set again,
        // not only after inflation.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_sub_addon, parent, false);
        ((TextView) view.findViewById(R.id.sub_addon_title)).setText(addon.getTitle());
        TextView description = view.findViewById(R.id.sub_addon_description);
        description.setText(addon.mOptionDescription);
        // GONE rather than INVISIBLE frees the description's space; a null or empty description is
        // hidden.
        description.setVisibility(TextUtils.isEmpty(addon.mOptionDescription) ? View.GONE : View.VISIBLE);
        TextView button = view.findViewById(R.id.sub_addon_button);
        button.setText(addon.mButtonTitle);
        button.setEnabled(!addon.mIsPending);
        // The click listener is replaced on each call, so a recycled view never calls back with an
        // earlier row's add-on.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddonClick(addon);
            }
        });
        return view;
    }
}
