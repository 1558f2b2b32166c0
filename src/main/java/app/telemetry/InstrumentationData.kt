package app.telemetry

import com.alsabex.instrumentation.service.model.ClickStreamInfo

/**
 * messageDigest and messageId default to fixed strings, not values derived from the payload. Every
 * field is var, so callers can fill them after construction.
 */
data class InstrumentationData(
    @hm.b_2("clickStreamInfo") var clickStreamInfo: List<ClickStreamInfo>? = null,
    @hm.b_2("deviceDetails") var deviceDetails: DeviceDetails? = null,
    @hm.b_2("userDetails") var userDetails: UserDetails? = null,
    @hm.b_2("appDetails") var appDetails: AppDetails? = null,
    @hm.b_2("messageDigest") var messageDigest: String? = "md",
    @hm.b_2("messageId") var messageId: String? = "msgid",
    @hm.b_2("organizationUnit") var organizationUnit: String? = "Circles",
    @hm.b_2("businessUnit") var businessUnit: String? = null,
    @hm.b_2("functionalUnit") var functionalUnit: String? = null,
    @hm.b_2("reportingUnit") var reportingUnit: String? = "Metabase",
)
