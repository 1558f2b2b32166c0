/*
 * Pushes a bonus screen model into its fragment. It always marks the fragment for a forced
 * refresh. Only while the fragment is added and its card container exists does it show the data,
 * end the refresh indicator and possibly schedule an auto-scroll.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.selfcare.data.model.BonusScreenDataModel;

public final class BonusCardUpdateRunnable implements Runnable {
    public final BonusScreenFragment.DataListener holder;
    public final BonusScreenDataModel data;

    public BonusCardUpdateRunnable(BonusScreenFragment.DataListener dataListener, BonusScreenDataModel bonusScreenDataModel) {
        this.holder = dataListener;
        this.data = bonusScreenDataModel;
    }

    @Override
    public final void run() {
        BonusScreenFragment bonusScreenFragment = this.holder.fragment;
        bonusScreenFragment.forceRefresh = true;
        if (bonusScreenFragment.isAdded() && bonusScreenFragment.cardContainer != null) {
            bonusScreenFragment.cardContainer.setDataModel(this.data);
            bonusScreenFragment.setRefreshing(false);
            // -1 means there is no scroll target; any other position gets a ScrollToChildRunnable
            // one second later.
            if (bonusScreenFragment.autoScrollPosition > -1) {
                bonusScreenFragment.mainHandler.postDelayed(new ScrollToChildRunnable(bonusScreenFragment), 1000);
            }
        }
    }
}
