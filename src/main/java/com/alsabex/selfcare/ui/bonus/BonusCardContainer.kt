/*
 * Builds the bonus screen's card list from a BonusScreenDataModel. setDataModel stores the model,
 * runs addCards, then hands the model to the base class. addCards checks fields of the model, the
 * stored credentials and the remote polling-game flag, then adds or removes a card for each
 * CardIds slot. Most cards are added only when their slot is empty, so a repeated call keeps the
 * card instances that are already there. The two header rows go through putItem instead.
 */
package com.alsabex.selfcare.ui.bonus

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import analytics2.Analytics
import app.ui.card.BonusBannerCard
import app.bonus.BonusCardCallback
import app.bonus.BonusCardView
import app.bonus.ReferralCardView
import app.bonus.SurpriseBonusCardView
import adapter.BaseListAdapter
import base.BaseRateCard
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.v2.ecosystem.pg.view.PollGameView
import ui.map.MapFragmentFactory
import app.userprefs.CredentialsPreferences

class BonusCardContainer(
    context: FragmentActivity,
    promoCodeListener: PromoCodeCard.PromoCodeListener,
    referralListener: BonusCardCallback,
    private val updateController: CommonActionDialog.ActionConfirmListener,
    private val menuController: MapFragmentFactory,
    var promoCodeInputValue: String, private val fragment: BonusScreenFragment, analyticsManager: Analytics.AnalyticsImpl
) : BaseRateCard(context) {

    /**
     * Each ordering is the number passed to addItem with its card, so these values set where each
     * slot sits relative to the others; for example GAME (1) comes before REFERRAL (2).
     */
    enum class CardIds(private val ordering: Int) : BaseRateCard.OrderedId {
        CATEGORY_ACTIVE_REWARDS(0),
        GAME(1),
        REFERRAL(2),
        BONUS_BANNER(4),
        ACTIVE_BONUS(5),
        SCORE(6),
        PROMO(7),
        SURPRISE(8),
        FOOTER_PADDING(9);

        override fun getOrdering(): Int {
            return ordering
        }
    }

    init {
        // mContext is the base-class field that every card constructor in addCards reads.
        mContext = context
    }

    private val promoCodeListener: PromoCodeCard.PromoCodeListener = promoCodeListener

    private val referralListener: BonusCardCallback = referralListener

    /**
     * Read in addCards: isPlainUser gates the referral card and userType gates the promo card.
     */
    private val accountManager: CredentialsPreferences = CredentialsPreferences(context)

    /**
     * addCards reads this field, so calling addCards before setDataModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBonusDataModel: BonusScreenDataModel

    /**
     * Null when no promo card is held or the held item is not a PromoCodeCard.
     */
    val promoCardItem: PromoCodeCard?
        get() = getItem(CardIds.PROMO) as? PromoCodeCard

    /**
     * The cast throws ClassCastException for any other model type. The model must be stored before
     * addCards, which reads it.
     */
    override fun setDataModel(dataModel: BaseDataModel) {
        this.mBonusDataModel = dataModel as BonusScreenDataModel
        addCards()
        super.setDataModel(dataModel)

    }

    override fun addCards() {


        // Each flag requires the one before it, so getPartnerSubscription is called only for a
        // non-empty list and mIsSubscribed is read only on a non-null subscription; an empty list
        // makes all three false.
        val isShowPartnerCard = !CommonUtils.isEmptyList(mBonusDataModel.partnerSubscriptionList)
        val isPartnerCardIsSubscribed = isShowPartnerCard && mBonusDataModel.getPartnerSubscription() != null
        val isPartnerSubscribed = isPartnerCardIsSubscribed && mBonusDataModel.getPartnerSubscription().mIsSubscribed


        if (mBonusDataModel.bonusBannerModel != null) {
            if (!containsItem(CardIds.BONUS_BANNER)) {
                addItem(CardIds.BONUS_BANNER.getOrdering(), BonusBannerCard(
                    mContext, mBonusDataModel.bonusBannerModel), true)
            }
        } else {
            removeItem(CardIds.BONUS_BANNER)
        }


        if (mBonusDataModel.dataUsageModel != null) {
            if (!containsItem(CardIds.ACTIVE_BONUS) && !containsItem(CardIds.ACTIVE_BONUS)) {
                addItem(CardIds.ACTIVE_BONUS.getOrdering(), BonusCardView(mContext, mBonusDataModel), true)
            }
        } else {
            removeItem(CardIds.ACTIVE_BONUS)
        }

        // The daily-poll header appears if either the partner subscription is active or the
        // polling game is enabled.
        if (isPartnerSubscribed || FirebaseHelper.create(PollingGameRC::class.java).isPollingGameEnabled) {
            putItem(CardIds.CATEGORY_ACTIVE_REWARDS,
                CategoryHeaderItem(mContext.getString(R.string.lbl_daily_poll)))
        } else {
            removeItem(CardIds.CATEGORY_ACTIVE_REWARDS)
        }
        if (!CommonUtils.isEmptyList(mBonusDataModel.surpriseBonusList)) {
            if (!containsItem(CardIds.SURPRISE)) {
                addItem(CardIds.SURPRISE.getOrdering(), SurpriseBonusCardView(mContext, mBonusDataModel,
                    updateController), true)
            }
        } else {
            removeItem(CardIds.SURPRISE)
        }



        // Needs a referral model, a non-empty referral code and a plain user; failing any of these
        // removes the card.
        if (mBonusDataModel.referralDataModel != null && !TextUtils
                .isEmpty(mBonusDataModel.referralDataModel.referralCode) && accountManager.isPlainUser) {
            if (!containsItem(CardIds.REFERRAL)) {
                addItem(CardIds.REFERRAL.getOrdering(), ReferralCardView(
                    mContext, mBonusDataModel, referralListener), true)
            }
        } else {
            removeItem(CardIds.REFERRAL)
        }

        // No branch here removes an existing promo card. The account type is checked, ignoring
        // case, only when the card is first created.
        if (!containsItem(CardIds.PROMO)) {
            val accountType: String? = accountManager.userType
            if (!TextUtils.isEmpty(accountType) && accountType.equals("CirclesThree", true)) {
                addItem(
                    CardIds.PROMO.getOrdering(),
                    PromoCodeCard(mContext, promoCodeListener),
                    true,
                )
                // Copies promoCodeInputValue into the new card's input field; an empty value
                // leaves the field untouched.
                promoCardItem?.let {
                    if (!TextUtils.isEmpty(promoCodeInputValue)) {
                        it.inputHolder?.promoCodeInput?.setText(promoCodeInputValue)
                    }
                }
            }
        }
        // The game card needs both the flag and a fragment attached to an activity. let returns
        // Unit when activity is non-null, so the run branch runs only for a null activity and
        // removes the card.
        if (FirebaseHelper.create(PollingGameRC::class.java).isPollingGameEnabled) {
            val activity=fragment.activity
            activity?.let {
                if (!containsItem(CardIds.GAME)) {
                    addItem(CardIds.GAME.getOrdering(), PollGameView(mContext, fragment, fragment).PollCardHolder(), true)
                }
            }?: run {
                removeItem(CardIds.GAME)
            }

        } else {
            removeItem(CardIds.GAME)
        }
        // A header with an empty label, put on every call at ordering 9, the last slot.
        putItem(CardIds.FOOTER_PADDING, CategoryHeaderItem(""))
    }

    class CategoryHeaderItem(private val label: String) : BaseListAdapter() {
        class CategoryHeaderItemVH

        override fun getLayoutId(): Int {
            return R.layout.bonus_category_header_basecustomitem
        }


        /**
         * Inflates and tags a new view only when none is passed in; a reused view just gets its
         * text replaced.
         */
        override fun createView(view: View?, layoutInflater: LayoutInflater, parent: ViewGroup?): View {
            // The header is the layout's one TextView, showing the label.
            val header = view ?: layoutInflater.inflate(getLayoutId(), parent, false).apply { tag = CategoryHeaderItemVH() }
            (header as TextView).text = label
            return header
        }

        override fun bindData(baseData: BaseDataModel) {
            // Nothing to bind for a header.
        }
    }


}
