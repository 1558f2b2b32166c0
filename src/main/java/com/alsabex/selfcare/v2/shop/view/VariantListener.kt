package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

/**
 * Callback that receives the variant the user chose, possibly null.
 */
interface VariantListener{
    fun onVariantSelected(variant: EntertainerResponse.VariantsItem?)
}
