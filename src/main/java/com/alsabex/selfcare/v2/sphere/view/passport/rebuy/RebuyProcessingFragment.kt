/*
 * Runs the rebuy order while a loading screen is shown. It first gets an order confirmation,
 * either by reusing the stored last order ID or by creating a checkout and confirming it. It then
 * fetches that order's details. Each step's result is pushed into the shared parent-scoped view
 * model through setData. The chain ends by sending ORDER_CONFIRMED, or ORDER_FAILED with the error
 * message. The subscription is kept so it can be disposed with this fragment's view.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.os.Bundle
import android.view.View
import app.sphere.model.SphereCheckOutRequest
import app.sphere.model.SphereOrderConfirmation
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import extensions.plusAssign
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class RebuyProcessingFragment : BaseLoadingFragment() {
    private val viewModel: SpherePassportRebuyViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val titleResId = R.string.sphere_processing_title
    private var orderDelivery: Disposable? = null

    override fun getTagName() = "RebuyProcessingFrag"
    override fun getTitle(): String = getTagName()

    override fun getTitleRes(): Int = titleResId
    override fun getSubtitleRes(): Int = 0

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewModel.setRefreshing(false)
        // One fixed checkout request is sent when a new order is created.
        val checkOutRequests = listOf(SphereCheckOutRequest("SPH001"))
        // An all-null order used only as a template, so that only orderFlowId is filled in by
        // copy.
        val defaultOrder = SphereOrder(null, null, null, null, null)
        val orderConfirm = when {
            // Reuse the last order when an access token is already stored
            viewModel.rebuyStore.getSphereAccessToken()?.isNotEmpty() == true -> {
                // With a non-empty stored access token, no checkout is created. The stored last
                // order ID is wrapped with a null second field, so both branches feed the same
                // downstream chain.
                Observable.just(SphereOrderConfirmation(viewModel.rebuyStore.getSphereLastOrderId(), null))
            }
            else -> {
                viewModel.orderRepository.createCheckOutOrder(checkOutRequests)
                        .compose(ObservableIoRetryTransformer(0L))
                        .flatMap {
                            // The order carrying only the flow ID is stored first, then the
                            // checkout result, and only then is the order confirmed by its
                            // orderId.
                            viewModel.setData(defaultOrder.copy(orderFlowId = it.orderFlowId))
                            viewModel.setData(it)
                            viewModel.sphereRepository.confirmOrder(it.orderId)
                        }
            }
        }
        // This local value shadows the field of the same name. It is copied into the field at the
        // end.
        val orderDelivery = orderConfirm
                .switchMapDelayError { orderConfirmation ->
                    viewModel.setData(orderConfirmation)
                    // A newer confirmation switches to its own detail request. Per RxJava, errors
                    // are held back until the sources finish.
                    viewModel.orderRepository.getSphereOrderDetail(orderConfirmation.orderId, true)
                }
                .subscribe({ sphereOrder ->
                    viewModel.setData(sphereOrder)
                    // The fetched order is stored before ORDER_CONFIRMED is sent, so the next step
                    // can read it.
                    viewModel.send(SpherePassportRebuyViewModel.Action.ORDER_CONFIRMED)
                }, { error ->
                    viewModel.send(SpherePassportRebuyViewModel.Action.ORDER_FAILED, "message" to error.message)
                })
        // Held by the shared view model's composite and by this fragment, and disposed when this
        // fragment's view is destroyed.
        viewModel.compositeDisposable += orderDelivery
        this.orderDelivery = orderDelivery
    }

    /**
     * Stops the pipeline with the view. Clearing the field means a later view starts with no old
     * subscription.
     */
    override fun onDestroyView() {
        orderDelivery?.dispose()
        orderDelivery = null
        super.onDestroyView()
    }
}
