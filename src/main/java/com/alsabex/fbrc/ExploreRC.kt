/*
 * Config contract parsing explore_tab_config into ExploreConfigPayload; checkUser affects only
 * Boolean returns.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ExploreConfigPayload

interface ExploreRC {
    @get:Config(checkUser = true, key = "explore_tab_config")
    val exploreConfig: ExploreConfigPayload
}
