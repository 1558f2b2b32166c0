/*
 * Wraps the fragment as the retry callback given to the error overlays; it declares no methods of
 * its own.
 */
package com.alsabex.selfcare.ui.fragment;

final public class ErrorRetryListener implements CreditCardUpdateFragment.ErrorRetryCallback {
	public final CreditCardUpdateFragment fragment;

	public ErrorRetryListener(CreditCardUpdateFragment fragment) {
		this.fragment = fragment;
	}

}
