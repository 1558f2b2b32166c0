/*
 * Copies isValid, title, message and imageUrls from a SetPromoCodeResponse, in that order, into a
 * new Balance.
 */
package com.alsabex.selfcare.core.repository

import app.referral.Balance
import promocode.SetPromoCodeResponse

internal object PromotionsRepositorySetPromoCode : (SetPromoCodeResponse) -> Balance {
    override operator fun invoke(arg: SetPromoCodeResponse): Balance {
        return Balance(arg.isValid, arg.title, arg.message, arg.imageUrls)
    }
}
