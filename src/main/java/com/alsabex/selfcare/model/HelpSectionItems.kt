package com.alsabex.selfcare.model

import java.io.Serializable

/** One row of the help screen; id is the HelpEnum ordinal of its view type. */
interface HelpSectionItems : Serializable {
    val id: Int
}
