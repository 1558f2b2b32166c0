package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.data.model.BaseDataModel

import hm.b_2

/**
 * Both properties are public vars, so parsed values can be replaced or mutated afterwards.
 */
data class TopCardsSummary(

    @b_2("banners")
    var banners: MutableList<Any>? = null,

    @b_2("priority")
    var priority: Int? = null
) : BaseDataModel()
