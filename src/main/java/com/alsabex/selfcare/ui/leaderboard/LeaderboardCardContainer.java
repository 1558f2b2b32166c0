/*
 * Card container that holds a single LeaderboardCard under the BOARD id. bindData stores the new
 * screen data, adds the card if it is missing, and then lets the base class bind the data to its
 * cards.
 */
package com.alsabex.selfcare.ui.leaderboard;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.ui.fragment.BonusLeaderboardFragment;

import base.BaseRateCard;

public final class LeaderboardCardContainer extends BaseRateCard {
    public final Context context;
    public final LeaderboardCard.LeaderboardCardListener fragmentListener;
    public final BonusLeaderboardFragment.LeaderboardListener listener;
    public LeaderBoardScreenData screenData;

    /**
     * Ordinals serve as card ids, so BOARD is registered with id 1.
     */
    public enum CardIds {
        INFO,
        BOARD
    }

    public LeaderboardCardContainer(FragmentActivity fragmentActivity, LeaderBoardScreenData leaderBoardScreenData, BonusLeaderboardFragment.LeaderboardListener leaderboardListener, BonusLeaderboardFragment fragment) {
        super(fragmentActivity);
        this.context = fragmentActivity;
        this.screenData = leaderBoardScreenData;
        this.listener = leaderboardListener;
        this.fragmentListener = fragment;
    }

    @Override
    public final void populateCards() {
        // hasCard keeps rebinds from adding a second board card, so the existing card keeps the
        // data it was built with.
        if (!hasCard(CardIds.BOARD)) {
            addCard(CardIds.BOARD.ordinal(), new LeaderboardCard(this.context, this.screenData, this.listener, this.fragmentListener), false);
        }
    }

    @Override
    public final void bindData(BaseDataModel baseDataModel) {
        // The cast is unchecked, so any other model type throws ClassCastException before
        // populateCards runs.
        this.screenData = (LeaderBoardScreenData) baseDataModel;
        populateCards();
        super.bindData(baseDataModel);
    }
}
