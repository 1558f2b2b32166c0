package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable

/**
 * A dashboard card that leads to a deep link. Only its header type is used: the bill card's
 * summary reads it from the card's JSON and keeps it in the cached dashboard.
 */
class DeeplinkCard {
    /** The card's header; nothing reads its content, so it keeps none and all headers are equal. */
    class Header : Serializable {
        override fun equals(other: Any?) = other is Header

        override fun hashCode() = 0
    }
}
