/*
 * Loads the card-update return URL for a CreditCardUpdateFragment. Type 0 logs the URL, and if the
 * fragment's activity is still attached it rewrites the URL's host. It then requests the rewritten
 * URL through the fragment's AccountSubscriptionRepository and hands the response to a
 * CreditCardUpdateObserver. Any other type throws NullPointerException.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.TextUtils
import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import okhttp3.ResponseBody
import retrofit2.Response

class UrlLoadRunnable(
    private val target: Any,
    private val type: Int,
    private val value: Any
) : Runnable {

    override fun run() {
        when {
            this.type == 0 -> {
                val creditCardFragment = target as CreditCardUpdateFragment
                val url = value as String
                AppLogger.tag("s").debug("loadResult: returnUrl=$url")

                // When the activity is detached, the URL is only logged and no request is made.
                if (!creditCardFragment.isActivityDetached()) {
                    var modifiedUrl = url
                    // Point the return URL at the host the API call expects
                    if (!TextUtils.isEmpty(url)) {
                        // The staging check comes first, so at most one rewrite applies. replace
                        // changes every occurrence of the matched text, and a URL matching neither
                        // host is requested unchanged.
                        if (url.contains("staging.operator.example")) {
                            modifiedUrl = url.replace("staging.operator.example", "staging-1.operator.example")
                        } else if (url.contains("www.telco.example")) {
                            modifiedUrl = url.replace("www.telco.example", "api.telco.example")
                        }
                    }
                    val repository: AccountSubscriptionRepository = creditCardFragment.repository.value
                    val request: Single<Response<ResponseBody>> = repository.api.fetchUrl(modifiedUrl)
                    // The request subscribes on the io scheduler and delivers on the main thread,
                    // then it is passed to withRetries with 3L, and the wrapped Single is itself
                    // subscribed on io.
                    val delayed = androidx.activity.result.RetriesAndTransactions.withRetries(
                        3L,
                        SingleObserveOn(request.subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread())
                    ).subscribeOn(Schedulers.io())
                    val observer = CreditCardUpdateObserver(creditCardFragment)
                    delayed.subscribe(observer)
                    // Adding the observer to the fragment's disposables container ties the
                    // subscription's lifetime to that container.
                    creditCardFragment.disposables.add(observer)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
