/*
 * Routes an Rx event to one of two handlers, chosen by kind, and casts both payload and event to
 * the types that branch expects. In the purchase branch, a boost result becomes a popup plus a
 * poll tick. With the feature flag off, it instead starts a delayed payment-status poll, whose
 * subscription is kept in the view model's disposables. The other branch builds a t_2 from obj.b's
 * fields plus the event's message and trigger, and hands both to obj.e_3 when it is set.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import extensions.addDisposable
import com.alsabex.quilt.repo.ResultAdapter
import com.alsabex.quilt.repo.SwitchingConsumer
import com.alsabex.selfcare.core.repository.ConsumerMapper
import com.alsabex.selfcare.dashboard.telco.viewmodel.FaqConstantConsumer
import com.alsabex.selfcare.ui.dialog.discount.model.ViewModelResetTask
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.util.ObservableNoRetry403Transformer
import io.reactivex.android.schedulers.AndroidSchedulers
import boost.PurchaseBoostResponse
import io.reactivex.functions.Consumer
import gl.k_2
import io.reactivex.schedulers.Schedulers
import model.entertainer.BuyEntertainerResponse
import ql.t_2
import ul.o_2
import java.util.concurrent.TimeUnit

// kind 0 handles an entertainer purchase result, any other kind displays a triggered in-app message
class ShopEventConsumer(val kind: Int, val payload: Any?) :
    Consumer<Any> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // For kind 0 the payload must be an EntertainerViewModel; any other type makes
                // this cast throw ClassCastException.
                val viewModel = payload as EntertainerViewModel
                if (viewModel.featureFlags.shopOrderV2Enabled()) {
                    // With the as? cast, an event of another type yields null, the let block is
                    // skipped and nothing is emitted.
                    val resp = t as? PurchaseBoostResponse.PurchaseBoostResult
                    resp?.let {
                        val result = it.toActionPopup()
                        viewModel.popups.onNext(result)
                        // After the popup is queued, the current time in milliseconds goes out as
                        // a tick on pollTrigger.
                        viewModel.pollTrigger.onNext(System.currentTimeMillis())
                    }
                } else {
                    // With the flag off, the event is read as BuyEntertainerResponse; a different
                    // type or a null orderRef starts no polling.
                    val orderRef = (t as? BuyEntertainerResponse)?.orderRef
                    if (orderRef != null) {
                        // The status call is subscribed 3 seconds late, runs on the io scheduler,
                        // and is observed on the main thread. concatMap feeds each response
                        // through PaymentProcessingMapper, so the mapped streams run one at a
                        // time, in order.
                        val disposable = viewModel.repository.shopApi.getPaymentStatus(orderRef)
                            .compose(ObservableIoRetryTransformer(0L))
                            .concatMap(
                                PaymentProcessingMapper(viewModel, orderRef)::invoke
                            )
                            .delaySubscription(3L, TimeUnit.SECONDS)
                            .doOnSubscribe(SwitchingConsumer(17, PaymentStatusOnSubscribe(viewModel)))
                            .doOnComplete(ViewModelResetTask(viewModel, 1))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .compose(ObservableNoRetry403Transformer(2L))
                            .subscribe(
                                ConsumerMapper(PaymentStatusOnNext(viewModel), 7),
                                PaymentStatusOnError(viewModel)::invoke
                            )
                        // Adding the subscription to the view model's disposables ties its
                        // lifetime to that composite, so disposing the composite stops the poll.
                        viewModel.disposables.addDisposable(disposable)
                    }
                }
            }
            else -> {
                // Non-zero kinds require the payload to be k_2 and the event to be o_2; both casts
                // throw on other types.
                val obj = payload as k_2
                val messageData = t as o_2
                val display = obj.e_3
                // With no obj.e_3 set, the event is dropped and nothing is built.
                if (display != null) {
                    val message = messageData.a
                    val trigger = messageData.b
                    val factory = obj.b
                    // The message is passed directly and also as t_2's eighth argument, after
                    // seven fields copied in order from obj.b and before the trigger.
                    display.displayMessage(
                        message,
                        t_2(
                            factory.a,
                            factory.b,
                            factory.c,
                            factory.d,
                            factory.e,
                            factory.f,
                            factory.g,
                            message,
                            trigger
                        )
                    )
                }
            }
        }
    }
}
