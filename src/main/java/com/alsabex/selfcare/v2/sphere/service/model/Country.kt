package com.alsabex.selfcare.v2.sphere.service.model

import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

/** A country the wallet can be set to: its name, code, currency and flag. */
class Country(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String,
    @SerializedName("currency_code") val currencyCode: String?,
    @SerializedName("flag") val flag: Image
) : java.io.Serializable
