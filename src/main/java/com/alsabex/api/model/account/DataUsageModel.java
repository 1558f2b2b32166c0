/*
 * Serializable bundle of usage figures split by source (basic, extra, bonus, boost and plus)
 * together with a promotion; only the bonus part has a getter.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class DataUsageModel implements Serializable {

  private static final long serialVersionUID = 1534204800L;
  private final UsageDataModel mBasicData;
  private final UsageDataModel mExtraData;
  private final UsageDataModel mBonusData;
  private final UsageDataModel mBoostData;
  private final UsageDataModel mPlusData;
  private final PromotionModel mPromotion;

  /**
   * The five usage arguments share one type, so their order alone decides which field each one
   * fills.
   */
  public DataUsageModel(UsageDataModel basicData,
      UsageDataModel extraData,
      UsageDataModel bonusData,
      UsageDataModel boostData,
      UsageDataModel plusData,
      PromotionModel promotion) {
    mBasicData = basicData;
    mExtraData = extraData;
    mBonusData = bonusData;
    mBoostData = boostData;
    mPlusData = plusData;
    mPromotion = promotion;
  }

  public final UsageDataModel getBonusData() {
    return mBonusData;
  }
}
