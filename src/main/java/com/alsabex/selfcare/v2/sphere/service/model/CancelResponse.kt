package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

/** The service's answer to closing a wallet account: the message shown to the user. */
class CancelResponse(@SerializedName("message") val message: String?)
