package com.alsabex.selfcare.v2.shop.view

/**
 * A state of the shop screen. Only its Result case is named in the code, as the type that kind 4
 * of core.repository.MapFilterAdapter casts a mapped value to.
 */
sealed class ShopState {
    class Result : ShopState()
}
