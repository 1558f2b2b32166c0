package com.alsabex.api.model.account

import java.io.Serializable

/** A country in the picker: its ISO code, its name and the dialling code label shown beside it. */
data class CountryModel(
    val iso: String,
    val name: String,
    val codeLabel: String
) : Serializable
