package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** The web plan-selection pages, for a guest and for a signed-in user, on each server. */
class WebPlanSelect(
  @SerializedName("plan_select_url_guest")
  val planSelectUrlGuest: EndPoint,
  @SerializedName("plan_select_logged_url")
  val planSelectLoggedUrl: EndPoint
) {
  class EndPoint(
    @SerializedName("staging")
    val staging: String,
    @SerializedName("preprod")
    val preProd: String,
    @SerializedName("production")
    val production: String
  )
}
