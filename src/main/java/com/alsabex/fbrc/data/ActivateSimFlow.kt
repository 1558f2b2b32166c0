/*
 * Gson model of SIM activation: an enabled flag and an optional URL.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ActivateSimFlow(
  @SerializedName("enabled")
  val enabled: Boolean,
  @SerializedName("activate_sim_url")
  val activateSimUrl: String?
)
