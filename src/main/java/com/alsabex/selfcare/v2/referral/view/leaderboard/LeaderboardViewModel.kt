package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.lifecycle.a0_2
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import leaderboard.Leaderboard
import referral.api.ReferralApi

class LeaderboardViewModel(private val repository: ReferralApi) : BaseViewModel<Leaderboard>() {

    val leaderboardData: a0_2<Leaderboard> = a0_2()

    override fun getData(): a0_2<Leaderboard> {
        return leaderboardData
    }

    /**
     * Fetches the leaderboard off the observing scheduler. Data goes to onDataLoaded and errors go
     * to onError. The subscription is held in disposables.
     */
    override fun onRefreshData() {
        disposables.add(repository.getLeaderboard()!!.subscribeOn(
            mp.a_2.io()
        ).observeOn(cp.a_2.mainThread())
            .subscribe({ onDataLoaded(it) },
                { onError(it) }))
    }
}
