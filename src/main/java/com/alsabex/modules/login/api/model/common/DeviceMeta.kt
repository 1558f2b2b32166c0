/*
 * Carries device and user identifiers under snake_case JSON keys for Gson. It can also be passed
 * between Android components as a Parcelable. writeToParcel writes seven strings in a fixed order,
 * and DeviceMetaCreator reads them back in that same order.
 */
package com.alsabex.modules.login.api.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeviceMeta(

    @SerializedName("user_id")
    private val userId: String? = null,


    @SerializedName("device_id")
    private val deviceId: String? = null,


    @SerializedName("device_token")
    private val deviceToken: String? = null,


    @SerializedName("token_type")
    private val tokenType: String? = null,


    @SerializedName("device_type")
    private val deviceType: String = "Mobile",


    @SerializedName("app_type")
    private val appType: String = "ecosystem",


    @SerializedName("advertisement_id")
    private val advertisementId: String? = null

) : Parcelable {
    /**
     * The field order must match createFromParcel exactly. A new field has to be added at the same
     * position in both methods, or every later value is read into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(deviceId)
        dest.writeString(deviceToken)
        dest.writeString(tokenType)
        dest.writeString(deviceType)
        dest.writeString(appType)
        dest.writeString(advertisementId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class DeviceMetaCreator : Parcelable.Creator<DeviceMeta> {
        /**
         * The !! on deviceType and appType holds for parcels written by writeToParcel, because
         * those two properties are non-null there. A parcel that carries null in either slot
         * throws a NullPointerException.
         */
        override fun createFromParcel(source: Parcel): DeviceMeta {
            return DeviceMeta(
                userId = source.readString(),
                deviceId = source.readString(),
                deviceToken = source.readString(),
                tokenType = source.readString(),
                deviceType = source.readString()!!,
                appType = source.readString()!!,
                advertisementId = source.readString()
            )
        }

        override fun newArray(size: Int): Array<DeviceMeta?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceMeta> = DeviceMetaCreator()
    }
}
