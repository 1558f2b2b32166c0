/*
 * Ignores profile-load errors, so cardDetails keeps its cached card.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

object CheckCardDetailsErrorHandler : (Any) -> Any {
    override fun invoke(p0: Any): Any {
        return Unit
    }
}
