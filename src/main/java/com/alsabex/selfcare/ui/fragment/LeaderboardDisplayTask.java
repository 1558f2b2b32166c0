/*
 * Runs on the fragment's handler 200 ms after the content is shown, and binds the leaderboard data
 * into the fragment's card container. It does nothing if the activity is gone or finishing, or if
 * the data is null. The first run creates the container, attaches it to the list view and sets the
 * adapter; later runs only rebind the new data.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.data.local.application.AppPreferences2;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardContainer;

import app.callbacks2.ListenerHub;
import preferences.PreferenceStore;

public final class LeaderboardDisplayTask implements Runnable {
    public final LeaderBoardScreenData data;
    public final BonusLeaderboardFragment fragment;

    public LeaderboardDisplayTask(BonusLeaderboardFragment leaderboardFragment, LeaderBoardScreenData leaderBoardScreenData) {
        this.fragment = leaderboardFragment;
        this.data = leaderBoardScreenData;
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.fragment.getActivity();
        if (!(activity == null || activity.isFinishing() || this.data == null)) {
            LeaderboardCardContainer cardContainer = this.fragment.cardContainer;
            // A container that already exists is rebound and the method returns, so the
            // first-shown flag and the adapter are handled once per container.
            if (cardContainer != null) {
                cardContainer.bindData(this.data);
                return;
            }
            // First time the screen is shown: remember it and clear the indicator
            PreferenceStore preferenceStore = new AppPreferences2(activity);
            if (!preferenceStore.getBoolean("leaderboard_screen_shown")) {
                preferenceStore.putBoolean("leaderboard_screen_shown", true);
                ListenerHub.instance.navigation.leaderboardIndicator.setShown(false);
            }
            // The fragment is passed both for its LeaderboardListener and as the card listener
            // that LeaderboardCard casts back to call onTabSelected.
            this.fragment.cardContainer = new LeaderboardCardContainer(activity, this.data, this.fragment.listener, this.fragment);
            this.fragment.cardContainer.attachTo(this.fragment.baseLayout.listView);
            this.fragment.baseLayout.listView.setAdapter(this.fragment.new LeaderboardPagerAdapter(activity));
        }
    }
}
