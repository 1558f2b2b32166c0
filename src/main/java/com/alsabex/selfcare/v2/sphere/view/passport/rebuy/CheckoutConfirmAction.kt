/*
 * This is the second checkout step. It records the order reference when no access token is stored,
 * then returns an Observable that polls that order until its status is final.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import app.sphere.model.SphereOrderConfirmation

class CheckoutConfirmAction(private val model: SpherePassportRebuyViewModel) : (Any) -> Any {
    override fun invoke(t: Any): Any {

        (t as SphereOrderConfirmation).let {

            // Both checkout handlers reset this id to null once polling ends.
            if(model.rebuyStore.getSphereAccessToken().isNullOrEmpty())
                model.rebuyStore.setSphereLastTopupId(t.orderReference)
        }

        val observable = model.orderRepository.pollOrder((t as SphereOrderConfirmation).orderReference)
            .compose(SpherePassportRetryTransformer())


        return observable
    }
}
