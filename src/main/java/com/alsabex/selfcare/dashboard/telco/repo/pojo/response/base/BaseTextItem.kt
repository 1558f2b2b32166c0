package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import hm.b_2
import java.io.Serializable

data class BaseTextItem(
        @b_2("value")
        var value: String?,
        @b_2("meta")
        var meta: Meta?
) : Serializable {
    /**
     * Distinct from BaseNumberItem.Meta; instances of the two never compare equal.
     */
    data class Meta(
            @b_2("color")
            var color: String?
    ) : Serializable
}
