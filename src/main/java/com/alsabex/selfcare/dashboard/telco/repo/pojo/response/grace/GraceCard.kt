package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.grace

import hm.b_2
import java.io.Serializable

/**
 * Only summary may be null; its title and subTitle are non-null.
 */
data class GraceCard(
        @b_2("summary")
        var summary: Summary?
) : Serializable{

    data class  Summary(
            @b_2("title")
            var title: String,
            @b_2("subTitle")
            var subTitle: String
    ): Serializable
}
