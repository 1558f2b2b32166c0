/*
 * Holds the timing of a WhatsApp passport read from JSON: its start and end dates, the server
 * time, the remaining time, a help message and a priority.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Times are Int, so Gson reads them as whole numbers; a JSON value with a fraction or beyond Int
 * range makes parsing fail, and missing keys stay 0.
 */
class WhatsappPassportSummary(
    @field:SerializedName("end_date")
    private var endDate: Int = 0,
    @field:SerializedName("help_message")
    private var helpMessage: String? = null,
    @field:SerializedName("priority")
    private var priority: Int = 0,
    @field:SerializedName("remaining_time")
    private var remainingTime: Int = 0,
    @field:SerializedName("server_time")
    private var serverTime: Int = 0,
    @field:SerializedName("start_date")
    private var startDate: Int = 0
) : Serializable {
    /**
     * Prints every field in a fixed order, each one quoted; with defaults only it gives
     * WhatsappPassportSummary{end_date = '0',server_time = '0',remaining_time = '0',help_message =
     * 'null',priority = '0',start_date = '0'}.
     */
    override fun toString(): String {
        return "WhatsappPassportSummary{" +
                "end_date = '" + endDate + '\''.toString() +
                ",server_time = '" + serverTime + '\''.toString() +
                ",remaining_time = '" + remainingTime + '\''.toString() +
                ",help_message = '" + helpMessage + '\''.toString() +
                ",priority = '" + priority + '\''.toString() +
                ",start_date = '" + startDate + '\''.toString() +
                "}"
    }
}
