package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import hm.b_2
import java.io.Serializable

/**
 * Both fields may be null; callers must handle a missing value.
 */
data class BaseNumberItem(
        @b_2("value")
        var value: Float?,
        @b_2("meta")
        var meta: Meta?
) : Serializable {
    data class Meta(
            @b_2("color")
            var color: String?
    ) : Serializable
}
