package com.alsabex.fbrc.data

import hm.b_2

/** The web plan-selection pages, for a guest and for a signed-in user, on each server. */
class WebPlanSelect(
  @b_2("plan_select_url_guest")
  val planSelectUrlGuest: EndPoint,
  @b_2("plan_select_logged_url")
  val planSelectLoggedUrl: EndPoint
) {
  class EndPoint(
    @b_2("staging")
    val staging: String,
    @b_2("preprod")
    val preProd: String,
    @b_2("production")
    val production: String
  )
}
