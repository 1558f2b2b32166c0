/*
 * This is the first checkout step. Given the checkout response, it shows Processing, then returns
 * createOrder for the order passed in, and its confirmation feeds CheckoutConfirmAction.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import app.sphere.model.SphereCheckOut

class CheckoutRequestAction(private val model: SpherePassportRebuyViewModel, private val order: SphereOrder) : (Any) -> Any {

    override fun invoke(t: Any): Any {

        (t as SphereCheckOut).let {
            model.onDataLoaded(SpherePassportRebuyViewModel.ViewState.Processing)
        }

        return model.orderRepository.createOrder(order)
    }
}
