/*
 * Immutable, serializable description of an add-on package: its texts, price, payment type, dates,
 * the effects of subscribing and unsubscribing, pending and beta flags, a data amount in
 * kilobytes, and the ids of packages that free, block or unsubscribe it. It may hold sub-add-ons
 * of its own type. compareTo orders add-ons by order id and then by title. Some values are public
 * final fields; others are read through getters.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeneralAddonModel implements Comparable, Serializable {
    public final Date startDate;
    /**
     * Holds the list passed to the constructor by reference; its elements can be sorted with this
     * class's compareTo.
     */
    public final List<GeneralAddonModel> mSubAddonList;
    public final String freePackageId;
    public final String blockedByPackageId;
    public final String blockedByPackageMessage;
    public final String unsubscribePackageId;
    public final String mFooter;
    public final String mOptionDescription;
    public final String mButtonTitle;
    public final Date expiryDate;
    public final EffectType unSubEffect;
    public final EffectType subEffect;
    /**
     * Fixed serialization id; its position among the instance fields has no effect.
     */
    private static final long serialVersionUID = 1534204800L;
    public final boolean mIsPending;
    public final boolean current;
    public final boolean future;
    private final String mSubtitle;
    private final String mShortDescriotion;
    private final String mFullDescription;
    private final PriceModel mPrice;
    private final PaymentType mPaymentType;
    private final int mOrderId;
    private final String mId;
    private final String mTitle;
    private final String mDisclaimer;
    private final Date mDate;
    private final boolean mActionAvailable;
    private final boolean mRecurrent;
    private final boolean mBeta;
    private final double dataKb;
    private final boolean advancedPayment;
    private final boolean remindUserNonProratedCharge;
    private final boolean mCurrentChargeToBill;

    public GeneralAddonModel(
            String id, String title, String subTitle, String shortDescription, String fullDescription,
            PriceModel price, PaymentType paymentType, int orderId, boolean actionAvailable,
            boolean recurrent, String disclaimer, Date date, EffectType subEffect,
            EffectType unSubEffect, Date expiryDate, Date startDate, boolean future, boolean current,
            ArrayList<GeneralAddonModel> subAddonList, boolean isPending, boolean beta,
            double dataKb, boolean advancedPayment, boolean remindUserNonProratedCharge,
            String freePackageId, String blockedByPackageId, String blockedByPackageMessage,
            String unsubscribePackageId, String footer, String optionDescription, boolean currentChargeToBill) {
        this.mId = id;
        this.mTitle = title;
        this.mSubtitle = subTitle;
        this.mShortDescriotion = shortDescription;
        this.mFullDescription = fullDescription;
        this.mPrice = price;
        this.mPaymentType = paymentType;
        this.mOrderId = orderId;
        this.mActionAvailable = actionAvailable;
        this.mRecurrent = recurrent;
        this.mDisclaimer = disclaimer;
        this.mDate = date;
        this.subEffect = subEffect;
        this.unSubEffect = unSubEffect;
        this.expiryDate = expiryDate;
        this.startDate = startDate;
        this.future = future;
        this.current = current;
        this.mSubAddonList = subAddonList;
        this.mIsPending = isPending;
        this.mBeta = beta;
        this.dataKb = dataKb;
        this.advancedPayment = advancedPayment;
        this.remindUserNonProratedCharge = remindUserNonProratedCharge;
        this.freePackageId = freePackageId;
        this.blockedByPackageId = blockedByPackageId;
        this.blockedByPackageMessage = blockedByPackageMessage;
        this.unsubscribePackageId = unsubscribePackageId;
        this.mFooter = footer;
        this.mOptionDescription = optionDescription;
        this.mCurrentChargeToBill = currentChargeToBill;
        // Always null, because the constructor has no parameter for a button title.
        this.mButtonTitle = null;
    }

    @Override
    public final int compareTo(Object another) {

        GeneralAddonModel addon = (GeneralAddonModel) another;
        int ret;
        if (mOrderId == addon.mOrderId) {
            if (mTitle != null && addon.mTitle != null) {
                ret = mTitle.compareTo(addon.mTitle);
            } else {
                ret = 0;
            }
        } else {
            ret = mOrderId < addon.mOrderId ? -1 : 1;
        }

        return ret;
    }

    public final String getFullDescription() {
        return mFullDescription;
    }

    public final String getId() {
        return mId;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final double getDataKb() {
        return dataKb;
    }

    public final boolean hasData() {
        // True only for a strictly positive amount; 0, negative values and NaN all give false.
        return dataKb > 0;
    }
}
