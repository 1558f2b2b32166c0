package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.LeaderScoreRating;
import com.alsabex.api.model.account.ReferralDataModel;

/** The two sections of the bonus screen that the referral card shows. */
public class ReferralCardModel {
  public final ReferralDataModel referralDataModel;
  public final LeaderScoreRating leaderScoreRating;

  public ReferralCardModel(ReferralDataModel referralDataModel, LeaderScoreRating leaderScoreRating) {
    this.referralDataModel = referralDataModel;
    this.leaderScoreRating = leaderScoreRating;
  }
}
