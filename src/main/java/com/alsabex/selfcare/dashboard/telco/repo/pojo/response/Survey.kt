package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2

import java.io.Serializable

/**
 * Both properties are read-only and stay null when not passed.
 */
data class Survey(
    @b_2("optional")
    val optional: Boolean? = null,
    @b_2("id")
    val id: String? = null
) : Serializable
