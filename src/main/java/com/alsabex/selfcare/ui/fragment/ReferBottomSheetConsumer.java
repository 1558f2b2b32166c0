/*
 * Receives referral info and places a newly inflated refer bottom sheet in the screen's
 * coordinator container, replacing any earlier one. It then binds a new ShareSheet to that sheet
 * with an empty contact. The refresh indicator is stopped whether or not the info is null.
 */
package com.alsabex.selfcare.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.contacts.data.ContactViewable;
import com.alsabex.selfcare.ui.referrals.ShareSheet;

import java.util.function.Consumer;

final public class ReferBottomSheetConsumer implements Consumer {
	public final BonusScreenFragment.BonusScreenView holder;

	public ReferBottomSheetConsumer(BonusScreenFragment.BonusScreenView holder) {
		this.holder = holder;
	}

	@Override
	public final void accept(Object obj) {
		BonusFragmentKt.ReferralInfo payload = (BonusFragmentKt.ReferralInfo) obj;
		BonusScreenFragment.BonusScreenView holder = this.holder;
		BonusScreenFragment fragment = holder.fragment;
		if (payload != null) {
			int i = BonusScreenFragment.NO_VALUE;
			fragment.setRefreshing(false);
			// The payload is stored on the holder before the sheet is built.
			holder.referralInfo = payload;
			ViewGroup viewGroup = (ViewGroup) holder.rootView.findViewById(R.id.coordinator_container);
			View inflate = fragment.getLayoutInflater().inflate(R.layout.refer_bottom_sheet, viewGroup, false);
			View findViewById = inflate.findViewById(R.id.refer_bottom_sheet_root);
			// Any sheet added by an earlier delivery is removed before the new one is added.
			View previous = viewGroup.findViewById(R.id.refer_bottom_sheet_root);
			// The root id may be nested inside the inflated layout, so the walk climbs to the
			// container's direct child. Only that child can be removed with removeView; if no
			// ancestor is a direct child, nothing is removed.
			while (previous != null && previous.getParent() != viewGroup) {
				previous = previous.getParent() instanceof View ? (View) previous.getParent() : null;
			}
			if (previous != null) {
				viewGroup.removeView(previous);
			}
			viewGroup.addView(inflate);
			// A new ShareSheet is created on each delivery and attached to the root found inside
			// the just-inflated view.
			holder.shareSheet = new ShareSheet(holder.bottomSheetListener);
			holder.shareSheet.attachSheet(findViewById, fragment.getLayoutInflater());
			holder.shareSheet.setContact(new ContactViewable("", "", "", false));
		}
		int i2 = BonusScreenFragment.NO_VALUE;
		// Also runs for a null payload, so the indicator stops even when no sheet is built.
		fragment.setRefreshing(false);
	}
}
