/*
 * Gathers the login remote config: an email login switch marked checkUser, and four payload
 * properties for SIM activation, web plan selection, SNS login and AUID linking. WebPlanSelect
 * holds guest and signed-in URLs for each server.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.AUIDLinking
import com.alsabex.fbrc.data.ActivateSimFlow
import com.alsabex.fbrc.data.SNSLoginEnabled
import com.alsabex.fbrc.data.WebPlanSelect

interface LoginRC {
    @get:Config(checkUser = true, key = "email_login_enabled")
    val isEmailLoginEnabled: Boolean

    @get:Config(key = "activate_sim_flow")
    val activateSimFlow: ActivateSimFlow

    @get:Config(key = "web_plan_select")
    val webPlanSelect: WebPlanSelect

    @get:Config(key = "sns_login_enabled")
    val sNSLoginEnabled: SNSLoginEnabled

    @get:Config(key = "auid_linking")
    val auidLinking: AUIDLinking
}
