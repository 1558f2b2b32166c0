package app.analytics2

import hm.b_2

/**
 * Groups the device, user, app and clickstream parts of a record; any of them may be null.
 */
data class Value(
    @b_2("deviceDetails")
    private val deviceDetails: DeviceDetails? = null,
    @b_2("userDetails")
    private val userDetails: UserDetails? = null,
    @b_2("appDetails")
    private val appDetails: AppDetails? = null,
    @b_2("clickStreamInfo")
    private val clickStreamInfo: List<ClickstreamV2Info>? = null,
) {
    override fun toString(): String {
        return "Value(deviceDetails=$deviceDetails, userDetails=$userDetails, appDetails=$appDetails, clickstreamV2Info=$clickStreamInfo)"
    }
}
