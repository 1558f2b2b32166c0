/*
 * Groups the device, user and app details with a list of clickstream entries into the one value a
 * record carries. Each part is optional.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("deviceDetails")
    private val deviceDetails: DeviceDetails? = null,
    @SerializedName("userDetails")
    private val userDetails: UserDetails? = null,
    @SerializedName("appDetails")
    private val appDetails: AppDetails? = null,
    @SerializedName("clickStreamInfo")
    private val clickStreamInfo: List<ClickstreamV2Info>? = null,
) {
    /**
     * The text form labels clickStreamInfo as clickstreamV2Info, which differs from its JSON key.
     */
    override fun toString(): String {
        return "Value(deviceDetails=$deviceDetails, userDetails=$userDetails, appDetails=$appDetails, clickstreamV2Info=$clickStreamInfo)"
    }
}
