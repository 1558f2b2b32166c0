/*
 * Config contract whose getter parses dashboard_revamp_enabled into DashboardRevampPayLoad through
 * Gson.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.DashboardRevampPayLoad

interface DashboardRevampRC {

    @get:Config(key = "dashboard_revamp_enabled")
    val dashboardRevampPayLoad: DashboardRevampPayLoad

}
