/*
 * Serializable record of one bill with its prices, dates, type and label. In a sorted list,
 * entries come newest first through compareTo. One mutable flag lets the outstanding-bills dialog
 * mark a bill as paid.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class BillHistoryModel implements Comparable, Serializable {

  private final PriceModel mAdjustedFromPrice;
  private final PriceModel mAdjustedToPrice;
  private final PriceModel mPaid;
  private final PriceModel mCorrectedPrice;
  private final PriceModel mPrice;
  private final PriceModel mPayNowPrice;
  private final BillType mBillType;
  private final Date mDate;
  private final Date mStartDate;
  private final Date mEndDate;
  private final String mId;
  private final String mLabel;
  private final boolean mView;
  public final boolean showPrice;
  /**
   * Starts false, and only markPaidForOutstandingBillsDialog changes it; nothing in this class
   * sets it back to false.
   */
  private boolean isPaidForOutstandingBillsDialog = false;

  public BillHistoryModel(PriceModel price, Date date, String id, PriceModel paid, boolean view,
                          BillType type, String label, PriceModel correctedPrice,
                          PriceModel adjustedFromPrice, PriceModel adjustedToPrice,
                          boolean showPrice,
                          PriceModel payNowPrice, Date startDate, Date endDate) {
    mPrice = price;
    mDate = date;
    mId = id;
    mPaid = paid;
    mView = view;
    mLabel = label;
    mBillType = type;
    mCorrectedPrice = correctedPrice;
    mAdjustedFromPrice = adjustedFromPrice;
    mAdjustedToPrice = adjustedToPrice;
    this.showPrice = showPrice;
    mPayNowPrice = payNowPrice;
    mStartDate = startDate;
    mEndDate = endDate;
  }

  @Override
  public final int compareTo(Object obj) {
    int result = 0;
    Date date1 = mDate;
    Date date2 = ((BillHistoryModel) obj).mDate;
    if (date1 != null && date2 != null) {
      result = date2.compareTo(date1);
    }
    return result;
  }

  public final String getId() {
    return mId;
  }

  public final String getLabel() {
    return mLabel;
  }

  public final PriceModel getPaid() {
    return mPaid;
  }

  public final PriceModel getPayNowPrice() {
    return mPayNowPrice;
  }

  public final PriceModel getPrice() {
    return mPrice;
  }

  public final boolean isPaidForOutstandingBillsDialog() {
    return isPaidForOutstandingBillsDialog;
  }

  public final void markPaidForOutstandingBillsDialog() {
    isPaidForOutstandingBillsDialog = true;
  }
}
