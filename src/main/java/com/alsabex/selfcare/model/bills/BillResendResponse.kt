/*
 * Holds the numeric code that Gson reads from a bill resend reply.
 */
package com.alsabex.selfcare.model.bills

import com.google.gson.annotations.SerializedName

data class BillResendResponse(@field:SerializedName("code") val code: Int) {
	override fun toString(): String {
		return "BillResendReponse(code=$code)"
	}
}
