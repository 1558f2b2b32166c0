/*
 * Scrolls the screen's list so the card tagged with the fragment's autoScrollPosition moves to the
 * top.
 */
package com.alsabex.selfcare.ui.fragment;

import android.widget.LinearLayout;

import base.BaseRateCard;

final public class ScrollToChildRunnable implements java.lang.Runnable {
	public final BonusScreenFragment fragment;

	public ScrollToChildRunnable(BonusScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		BonusScreenFragment fragment = this.fragment;
		BaseRateCard baseRateCard = fragment.cardContainer;
		int position = fragment.autoScrollPosition;
		LinearLayout container = baseRateCard.container;
		// The int is boxed to Integer, so a child matches only if its tag is an equal Integer. No
		// match gives null, indexOfChild returns -1 and nothing scrolls. The child's index in the
		// card container is used as the list position.
		int indexOfChild = container.indexOfChild(container.findViewWithTag(position));
		if (indexOfChild > -1) {
			fragment.screenView.recyclerView.smoothScrollToPositionFromTop(indexOfChild, 0);
		}
	}
}
