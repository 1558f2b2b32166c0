/*
 * Builds the envelope Gson serializes, grouping click-stream entries with device, user and app
 * details and unit labels. The string defaults are sent as they stand unless callers overwrite the
 * var fields.
 */
package app.telemetry

import com.alsabex.instrumentation.service.model.ClickStreamInfo
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a default Gson instance leaves out any that stay null.
 */
data class InstrumentationData(
    @SerializedName("clickStreamInfo") var clickStreamInfo: List<ClickStreamInfo>? = null,
    @SerializedName("deviceDetails") var deviceDetails: DeviceDetails? = null,
    @SerializedName("userDetails") var userDetails: UserDetails? = null,
    @SerializedName("appDetails") var appDetails: AppDetails? = null,
    @SerializedName("messageDigest") var messageDigest: String? = "md",
    @SerializedName("messageId") var messageId: String? = "msgid",
    @SerializedName("organizationUnit") var organizationUnit: String? = "Circles",
    @SerializedName("businessUnit") var businessUnit: String? = null,
    @SerializedName("functionalUnit") var functionalUnit: String? = null,
    @SerializedName("reportingUnit") var reportingUnit: String? = "Metabase",
)
