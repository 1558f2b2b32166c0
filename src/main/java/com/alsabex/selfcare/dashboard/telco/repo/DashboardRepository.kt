/*
 * Keeps the latest dashboard load outcome in a LiveData and builds the one callback that feeds it.
 * cacheChecker is the monitor held while cache writers and loaders are started. getPromotionBanner
 * shares none of that state and only assembles a banner request chain.
 */
package com.alsabex.selfcare.dashboard.telco.repo

import androidx.activity.result.RetriesAndTransactions
import androidx.lifecycle.MutableLiveData
import app.dashboard.DashboardCallback
import app.dashboard.LoadResult
import app.dashboard.cache.DashboardCacheChecker
import app.dashboard.cache.DashboardCacheLoader
import app.dashboard.cache.DashboardCacheWriter
import app.network2.PromotionBannerApi
import com.alsabex.selfcare.core.repository.MultiCallbackAdapter
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleMap
import java.io.FileNotFoundException
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DashboardRepository {

    private val promotionBannerApi: PromotionBannerApi

    val cacheChecker: DashboardCacheChecker

    val dashboardData: MutableLiveData<LoadResult<DashboardResponse>>

    val dashboardDoneCallback: DashboardCallback

    constructor(promotionBannerApi: PromotionBannerApi) {
        this.promotionBannerApi = promotionBannerApi
        cacheChecker = DashboardCacheChecker()
        dashboardData = MutableLiveData()
        dashboardDoneCallback = object : DashboardCallback {
            override fun onSuccess(response: DashboardResponse) {
                dashboardData.postValue(LoadResult(response, null))
                // Only responses not flagged as from cache reach the writer; the success itself is
                // posted first, whatever the flag.
                if (!response.isFromCache()) {
                    synchronized(cacheChecker) {
                        DashboardCacheWriter(response).start()
                    }
                    Timber.d("DataFlow: onSuccess - saveDashboardData")
                }
            }

            override fun onError(e: Exception) {
                // A missing cache file is only logged, and nothing is posted, so observers keep
                // whatever value dashboardData already held.
                if (e is FileNotFoundException) {
                    Timber.tag("DashboardRepository").d("Cache file not found")
                } else {
                    // Fall back to the cached dashboard when one is available.
                    if (cacheChecker.cacheExists() && e !is ClassCastException) {
                        Timber.d("DataFlow: onError - " + cacheChecker.cacheExists())
                        synchronized(cacheChecker) {
                            // The loader is given this same callback, so what it reads comes back
                            // through onSuccess or onError.
                            DashboardCacheLoader(cacheChecker, this@DashboardRepository.dashboardDoneCallback).start()
                        }
                        dashboardData.value
                    }
                    // Posted even when a cache load was started just above, so observers get the
                    // error result, and a later post from the loader replaces it.
                    dashboardData.postValue(LoadResult(null, e))
                }
            }
        }
    }

    /**
     * Subscribes to the banner API on the io scheduler, delivers on the main thread, passes
     * through withRetries with 0L, then maps each banner through an adapter built around a lambda
     * that returns it unchanged.
     */
    fun getPromotionBanner() = SingleMap(
        RetriesAndTransactions.withRetries(
            0L,
            SingleObserveOn(
                promotionBannerApi.getPromotionBanner().subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread()
            )
        ),
        MultiCallbackAdapter(1) { banner: PromotionBanner -> banner }
    )

}
