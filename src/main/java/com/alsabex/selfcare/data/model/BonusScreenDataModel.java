/*
 * An immutable bundle of the bonus screen's seven sections, set once through the constructor. The
 * constructor's parameter names differ from the field names: gbHistory fills bonusHistoryList,
 * availableBonuses fills surpriseBonusList, and partnerSubscription fills partnerSubscriptionList.
 * Only the references are final; the lists are kept as they are passed in. getPartnerSubscription
 * reduces the subscription list to a single item for callers that show one.
 */
package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.api.model.account.BonusBannerModel;
import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.DataUsageModel;
import com.alsabex.api.model.account.LeaderScoreRating;
import com.alsabex.api.model.account.PartnerSubscriptionModel;
import com.alsabex.api.model.account.ReferralDataModel;

import java.io.Serializable;
import java.util.List;

/**
 * Everything the bonus screen shows. The loader names each section as it parses it; the cards read
 * the same values under the names of the fields below.
 */
public class BonusScreenDataModel extends BaseDataModel implements Serializable {
  public final ReferralDataModel referralDataModel;
  public final DataUsageModel dataUsageModel;
  public final List<BonusHistoryModel> bonusHistoryList;
  public final LeaderScoreRating leaderScoreRating;
  public final List<AvailableBonusModel> surpriseBonusList;
  public final BonusBannerModel bonusBannerModel;
  public final List<PartnerSubscriptionModel> partnerSubscriptionList;

  /**
   * No argument is checked, so any section may be null and readers must allow for that.
   */
  public BonusScreenDataModel(ReferralDataModel referralData, DataUsageModel accountUsage,
                              List<BonusHistoryModel> gbHistory, LeaderScoreRating leaderScoreRating,
                              List<AvailableBonusModel> availableBonuses, BonusBannerModel bonusBannerModel,
                              List<PartnerSubscriptionModel> partnerSubscription) {
    this.referralDataModel = referralData;
    this.dataUsageModel = accountUsage;
    this.bonusHistoryList = gbHistory;
    this.leaderScoreRating = leaderScoreRating;
    this.surpriseBonusList = availableBonuses;
    this.bonusBannerModel = bonusBannerModel;
    this.partnerSubscriptionList = partnerSubscription;
  }

  /** The first partner subscription, or null when there is none. */
  public final PartnerSubscriptionModel getPartnerSubscription() {
    // A null list and an empty list both give null, so callers need only one check. With two or
    // more subscriptions, only index 0 is returned.
    return partnerSubscriptionList == null || partnerSubscriptionList.isEmpty() ? null : partnerSubscriptionList.get(0);
  }
}
