/*
 * A function object whose invoke creates the ShopRC remote config through FirebaseHelper.create.
 */
package com.alsabex.selfcare.v2.shop.view

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC

internal object ShopPageManagerRemoteConfig : () -> Any {
    override fun invoke() = FirebaseHelper.create(ShopRC::class.java)
}
