/*
 * Loads bonus-screen data from three APIs. It places a fixed header ahead of the polls in one
 * list, parses the bonus-use reply from a JSONObject and parses the leaderboard reply. It also
 * zips six account and bonus replies into one screen model. The mappers live in a private
 * companion object, so every call uses the same Function instances.
 */
package com.alsabex.selfcare.core.repository

import bonus.BonusHeader
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import common.wrap
import io.reactivex.Single
import app.polls.PollsContent as BonusItem
import com.alsabex.selfcare.discover.polls.model.Poll
import io.reactivex.functions.Function
import org.json.JSONObject
import app.polls.api.PollsApi as PollApi
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleMap
import api.AccountApi
import api.AddonBonusApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class BonusRepository(
        @JvmField
        val bonusApi: AddonBonusApi,
        @JvmField
        val accountApi: AccountApi,
        @JvmField
        val pollApi: PollApi) {

    /**
     * The list holds the header plus one mapped polls item. Observable.just emits the header on
     * subscribe, while the polls are fetched on the io scheduler and delivered on the main thread,
     * so the list comes out as [header, polls item]. mergeDelayError holds back a polls failure
     * until the header is out, but toList then fails the whole Single.
     */
    fun getBonusItems(): Single<List<BonusItem>> {

        val headerSingle = Observable.just(BonusHeader())
        // Polls pass through getPollsMapper via MultiCallbackAdapter kind 0, which casts each to
        // BonusItem. The unchecked cast then treats the result as Observable<BonusItem>.
        @Suppress("UNCHECKED_CAST")
        val pollItemsSingle = SingleMap(
                androidx.activity.result.RetriesAndTransactions.withRetries(0L, SingleObserveOn(pollApi.getPolls().subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread())),
                MultiCallbackAdapter(0, { polls: Any? -> getPollsMapper.apply(polls) }))
                .toObservable() as Observable<BonusItem>

        return Observable
                .mergeDelayError<BonusItem>(listOf(headerSingle, pollItemsSingle))
                .toList()
    }

    /**
     * ConsumerMapper kind 0 needs the parsed result to be an Int or null. The reply must be a
     * JSONObject, or the parser's cast throws.
     */
    fun getAvailableBonusSet(
            bonusId: String): SingleMap<Any?, Any?> {
        return SingleMap(
                bonusApi.useBonus(
                        bonusId)
                        .wrap(),
                ConsumerMapper({ availableBonusSetMapper.apply(it) }, 0))
    }

    fun getLeaderBoardScreenData() = bonusApi.getBonusLeaderboard().wrap().map(LeaderBoardScreenDataParser)

    /**
     * The six replies of the bonus screen, fetched together; one failure fails the whole load.
     */
    fun getBonusScreenData(): Single<BonusScreenDataModel> = Single.zip(
            accountApi.getUsagePlan(), accountApi.getReferralCode(), bonusApi.getBonusAvailable(),
            bonusApi.getBonusAvailed(), bonusApi.getBonusHistory(), accountApi.getPartnerSubscription(),
            BonusScreenDataLoader(this)::invoke)

    private companion object {
        @Suppress("UNCHECKED_CAST")
        val getPollsMapper = Function<Any?, Any?> { PollsListMapper(it as List<Poll>) }

        val availableBonusSetMapper = Function<Any?, Any?> { AvailableBonusCodeParser(it as JSONObject) }
    }


}
