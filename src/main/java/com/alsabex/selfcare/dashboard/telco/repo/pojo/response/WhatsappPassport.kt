/*
 * Wraps a WhatsApp passport summary read from the JSON summary key, and is Serializable so it can
 * be serialized together with that summary.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WhatsappPassport(
    @field:SerializedName("summary")
    private var whatsappPassportSummary: WhatsappPassportSummary? = null
) : Serializable {
    /**
     * Nests the summary's own toString, so a null summary prints as whatsapp_passport_summary =
     * 'null'.
     */
    override fun toString(): String {
        return "WhatsappPassport{" +
                "whatsapp_passport_summary = '" + whatsappPassportSummary + '\''.toString() +
                "}"
    }
}
