/*
 * Gson model pairing a redirect URL with an endpoint read from the "auid_url" key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class AUIDLinking(
  @SerializedName("redirect_url")
  val redirectUrl: String,
  @SerializedName("auid_url")
  val url: WebPlanSelect.EndPoint
)
