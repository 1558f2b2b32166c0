/*
 * Completes a successful card update on the main thread and does nothing if the activity is
 * detached. It logs an analytics event and passes the last four digits and pay type to the
 * fragment's listener. It then reports result code -1 to any target fragment, marks the page as
 * redirected and navigates back.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.Fragment;

final public class CardUpdateSuccessRunnable implements java.lang.Runnable {
	public final CreditCardUpdateFragment fragment;
	public final String last4Digits;
	public final String payType;

	public CardUpdateSuccessRunnable(CreditCardUpdateFragment fragment, String last4Digits, String payType) {
		this.fragment = fragment;
		this.last4Digits = last4Digits;
		this.payType = payType;
	}

	@Override
	public final void run() {
		int sentinel = CreditCardUpdateFragment.SENTINEL;
		CreditCardUpdateFragment fragment = this.fragment;
		if (!fragment.isActivityDetached()) {
			androidx.compose.animation.core.AnalyticsHelpers.logEvent("cardOnFileUpdateSuccess", "Update Credit Card", "Card on File Update Success", "", 0);
			// CreditCardUpdateObserver posts this runnable only after checking that listener is
			// non-null.
			fragment.listener.onCardUpdated(this.last4Digits, this.payType);
			Fragment targetFragment = fragment.getTargetFragment();
			if (targetFragment != null) {
				// -1 is the value of Activity.RESULT_OK, and no data Intent is sent.
				targetFragment.onActivityResult(fragment.getTargetRequestCode(), -1, null);
			}
			// Setting this before navigateBack makes a later shouldHandleBack close the screen
			// instead of stepping back through the web history.
			fragment.redirectedToReturn = true;
			fragment.navigateBack();
		}
	}
}
