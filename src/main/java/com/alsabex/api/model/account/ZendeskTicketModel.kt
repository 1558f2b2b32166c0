/*
 * Immutable, Serializable record of one support ticket; createdAt and description are private, so
 * only updatedAt, subject, status and id can be read from outside.
 */
package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

class ZendeskTicketModel(
    private val createdAt: Date?,
    val updatedAt: Date?,
    val subject: String,
    private val description: String,
    val status: Status,
    val id: String
) : Serializable {
    enum class Status {
        OPEN,
        SOLVED,
        CLOSED,
        PENDING,
        ON_HOLD
    }
}
