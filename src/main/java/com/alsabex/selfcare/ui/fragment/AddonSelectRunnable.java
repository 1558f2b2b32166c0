/*
 * When run, finds the adapter item whose addon id matches the given addon. If the subscription
 * already exists it shows a dialog saying so; otherwise it passes the addon to that item's
 * selection listener. Nothing happens if the fragment's activity is missing or finishing, or if no
 * item matches.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Context;

import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.util.DialogUtils;

import app.addonitems.AddonItem;
import adapter.BaseInfoAdapter;
import adapter.BaseListAdapter;

final public class AddonSelectRunnable implements java.lang.Runnable {
	public final SubPlusAddonListFragment fragment;
	public final SubPlusAddonListFragment.AddonAdapter adapter;
	public final GeneralAddonModel addon;

	public AddonSelectRunnable(SubPlusAddonListFragment fragment, SubPlusAddonListFragment.AddonAdapter adapter, GeneralAddonModel addon) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.addon = addon;
	}

	@Override
	public final void run() {
		SubPlusAddonListFragment fragment = this.fragment;
		Activity activity = fragment.getActivity();
		// The dialog needs a live context, so a missing or finishing activity skips all the work.
		if (activity != null && !activity.isFinishing()) {
			int defaultValue = SubPlusAddonListFragment.DEFAULT_VALUE;
			fragment.getClass();
			AddonItem addonItem = null;
			int i = 0;
			boolean found = false;
			// The scan stops at the first AddonItem with an equal id, so later duplicates are
			// ignored. When nothing matches, addonItem can still hold the last AddonItem seen, so
			// the code checks found rather than a null addonItem.
			while (true) {
				BaseInfoAdapter addonAdapter = this.adapter;
				if (i >= addonAdapter.getCount()) {
					break;
				}
				BaseListAdapter item = addonAdapter.getItem(i);
				if (item instanceof AddonItem) {
					addonItem = (AddonItem) item;
					if (addonItem.addon.getId().equals(this.addon.getId())) {
						found = true;
						break;
					}
				}
				i++;
			}
			if (found) {
				GeneralAddonModel model = addonItem.addon;
				String id = model.getId();
				// The subscription check uses the state stored on the matched item. A null
				// listener means nothing happens for an addon that is not yet subscribed.
				if (addonItem.selectedWithInfo.isSubscribed(addonItem.selectedSubscription, id)) {
					Context context = addonItem.selectedContext;
					DialogUtils.createDialog(context, model.getTitle(), context.getString(R.string.plus_already_subscribed)).show();
				} else {
					AddonItem.OnAddonSelectedListener listener = addonItem.listener;
					if (listener != null) {
						listener.onAddonSelected(model);
					}
				}
			}
		}
	}
}
