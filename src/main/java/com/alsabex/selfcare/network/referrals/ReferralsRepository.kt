/*
 * Builds the ordered rows of the referrals menu from one referral details response, and sends a
 * contact list for broadcast SMS. Both go through referralApi. The list stream is composed with
 * ObservableIoRetryTransformer. The SMS Single is subscribed on the io scheduler, observed on the
 * main thread and then handed to withRetries.
 */
package com.alsabex.selfcare.network.referrals

import androidx.activity.result.RetriesAndTransactions
import io.reactivex.Observable
import app.broadcast.BroadcastContactResponse
import app.broadcast.ContactList
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.referrals.ReferralsMenuItem as ReferralsListItem
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleMap
import app.referrals.menu.DescriptionItem
import app.referrals.menu.LeaderboardItem
import app.referrals.menu.ReferralItem
import app.referrals.menu.ReferralStatusItem
import app.referrals.menu.RewardItem
import referral.api.ReferralApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReferralsRepository(val referralApi: ReferralApi) {

    /**
     * Rows come in a fixed order: referral code, reward, friends status, leaderboard, then
     * description. Only the first row is always added. Each later row is skipped when its source
     * field is null, so the list holds one to five items.
     */
    fun getReferralsListData(): Observable<List<ReferralsListItem>> {
        return referralApi.getReferralDetails()
            .compose(ObservableIoRetryTransformer(0L))
            .map { referralsData ->

                mutableListOf<ReferralsListItem>().apply {
                    add(ReferralItem(referralsData.referralCodeSummary))
                    referralsData.referralReward?.let { add(RewardItem(it)) }
                    referralsData.referredFriendsSummary?.let { add(
                        ReferralStatusItem(it)
                    ) }
                    referralsData.leaderboardSummary?.let { add(LeaderboardItem(it)) }

                    val description = referralsData.description
                    val termsAndCondition = referralsData.termsAndCondition
                    // The description row needs both fields. For example, a description with null
                    // terms and conditions adds no DescriptionItem.
                    description?.let { desc ->
                        termsAndCondition?.let { t ->
                            add(DescriptionItem(desc, t))
                        }

                    }
                }
            }
    }

    fun broadcastContacts(contactList: ContactList): SingleMap<BroadcastContactResponse, BroadcastContactResponse> {
        val subscribed = referralApi.sendBroadcastSms(contactList).subscribeOn(Schedulers.io())
        val observed = RetriesAndTransactions.withRetries(0L, SingleObserveOn(subscribed, AndroidSchedulers.mainThread()))
        // The identity mapper passes each value through unchanged; it only gives the result the
        // SingleMap type this method declares.
        return SingleMap(observed) { it }
    }
}
