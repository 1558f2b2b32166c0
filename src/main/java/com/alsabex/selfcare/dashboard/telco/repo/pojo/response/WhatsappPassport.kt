package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2

import java.io.Serializable

class WhatsappPassport(
    @field:b_2("summary")
    private var whatsappPassportSummary: WhatsappPassportSummary? = null
) : Serializable {
    /**
     * With no summary set this prints WhatsappPassport{whatsapp_passport_summary = 'null'}.
     */
    override fun toString(): String {
        return "WhatsappPassport{" +
                "whatsapp_passport_summary = '" + whatsappPassportSummary + '\''.toString() +
                "}"
    }
}
