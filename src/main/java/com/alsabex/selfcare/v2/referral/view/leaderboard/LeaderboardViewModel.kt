/*
 * Fetches the leaderboard from ReferralApi on an IO thread and delivers it on the main thread. A
 * result goes to onDataLoaded and an error goes to onError. getData exposes leaderboardData, the
 * LiveData the fragment observes.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import leaderboard.Leaderboard
import referral.api.ReferralApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LeaderboardViewModel(private val repository: ReferralApi) : BaseViewModel<Leaderboard>() {

    val leaderboardData: MutableLiveData<Leaderboard> = MutableLiveData()

    override fun getData(): MutableLiveData<Leaderboard> {
        return leaderboardData
    }

    override fun onRefreshData() {
        // The subscription is kept in disposables, so it can be disposed together with the view
        // model's other work.
        disposables.add(repository.getLeaderboard()!!.subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDataLoaded(it) },
                { onError(it) }))
    }
}
