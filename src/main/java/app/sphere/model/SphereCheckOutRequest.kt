package app.sphere.model

import hm.b_2

/**
 * Quantity defaults to one, and product_id has no default, so it must be given.
 */
data class SphereCheckOutRequest(@b_2("product_code") val product_id: String,
                                 @b_2("quantity")val quantity:Int=1)
