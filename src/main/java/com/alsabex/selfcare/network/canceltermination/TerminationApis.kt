/*
 * Wraps two repository client calls, loading a winback promotion and claiming it, in Rx Singles
 * that subscribe on the io scheduler and deliver results on the Android main thread. Each method
 * builds a ConsumerSingleObserver, maps the response code to the caller's callback, and logs
 * failures through Timber before passing them to errorHandler. It then subscribes and returns the
 * observer so the caller can dispose of it.
 */
package com.alsabex.selfcare.network.canceltermination

import androidx.activity.result.RetriesAndTransactions

import com.alsabex.selfcare.core.repository.SourceHolder

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn

import promotions.Churn
import promotions.RewardsItem
import promotions.WinbackPromotion
import timber.log.Timber

import winback.WinbackClaim
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Api helper for fetching termination screen data and cancelling the termination
 */

class TerminationApis(private val repository: SourceHolder) {
    /**
     * Fetches rewards and header for the screen
     */
    fun fetchScreenData(id: String, callback: (Pair<List<RewardsItem>?, String?>) -> Unit, errorHandler: (Throwable) -> Unit): ConsumerSingleObserver<WinbackPromotion> {
        // The Single is wrapped by RetriesAndTransactions.withRetries with a count of 3L, and the
        // outer observeOn puts the consumers below on the main thread.
        val single = RetriesAndTransactions.withRetries(
            3L,
            SingleObserveOn(
                SingleObserveOn(repository.client.getWinbackPromotion(id).subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread()
            )
        )
        // A code of 0 or more counts as success. For example, a code of -1 sends Pair(null, null),
        // so the screen gets neither rewards nor a header.
        val observer = ConsumerSingleObserver<WinbackPromotion>(
            { result ->
                if (result.getCode() > -1) {
                    val data = result.getResult()
                    val rewards = data?.getRewards()
                    if (data != null && rewards != null && rewards.isNotEmpty()) {
                        // Keeps only rewards that have both an id and a title, then caps them at
                        // three: five valid rewards yield the first three, and two valid rewards
                        // yield both.
                        val filteredRewards = rewards.filter { it?.getId() != null && it.getTitle() != null }.toMutableList()
                        val size = filteredRewards.size
                        if (size > 3) {
                            callback.invoke(Pair(filteredRewards.take(3), data.getHeader()))
                        } else {
                            callback.invoke(Pair(filteredRewards, data.getHeader()))
                        }
                    }
                }else{
                    callback.invoke(Pair(null,null))
                }
            },
            { e ->
                Timber.tag(
                    "fetchScreenData_FAILED:"
                ).d(
                    e.localizedMessage
                )
                errorHandler.invoke(e)
            }
        )
        // Subscribing starts the request; nothing is fetched before this call.
        single.subscribe(observer)
        return observer
    }

    /**
     * Calls the cancel termination api
     */
    fun cancelTerminate(claim: WinbackClaim, callback: (Boolean, Churn) -> Unit, errorHandler: (Throwable) -> Unit): ConsumerSingleObserver<Churn> {
        val single = RetriesAndTransactions.withRetries(
            3L,
            SingleObserveOn(
                SingleObserveOn(repository.client.claimWinback(claim).subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
                AndroidSchedulers.mainThread()
            )
        )
        // Unlike fetchScreenData, this passes the Churn back in both branches, with the Boolean
        // marking whether its code was 0 or more.
        val observer = ConsumerSingleObserver<Churn>(
            {result ->
                if(result.getCode()>-1){
                    callback.invoke(true,result)
                }else{
                    callback.invoke(false,result)
                }
            },
            {
                Timber.tag(
                    "Cancelterminate_FAILED"
                ).d(
                    it.localizedMessage
                )
                errorHandler.invoke(it)
            }
        )
        single.subscribe(observer)
        return observer
    }
}
