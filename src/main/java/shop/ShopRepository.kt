package shop

import api.ShopApi

/**
 * Hands the shop's API to the opt-in screens.
 */
class ShopRepository(val api: ShopApi)
