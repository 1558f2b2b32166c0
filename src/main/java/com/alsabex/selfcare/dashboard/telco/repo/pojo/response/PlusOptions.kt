package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2

import java.io.Serializable

/**
 * All fields are private, so outside code sees them only through the generated equals, hashCode
 * and toString.
 */
data class PlusOptions(
    @field:b_2("md5")
    private var md5: String? = null,
    @field:b_2("summary")
    private var summary: Summary? = null
) : Serializable {
    /**
     * addons is typed List<Any>, so Java serialization succeeds only if the runtime list and each
     * element are Serializable.
     */
    data class Summary(
        @field:b_2("addons")
        private var addons: List<Any>? = null,
        @field:b_2("header")
        private var header: TextObject? = null,
        @field:b_2("priority")
        private var priority: Int? = null
    ) : Serializable

    data class TextObject(
        @field:b_2("meta")
        private var meta: Meta? = null,
        @field:b_2("value")
        private var value: String? = null
    ) : Serializable {
        data class Meta(
            @field:b_2("color")
            private var color: String? = null
        ) : Serializable
    }
}
