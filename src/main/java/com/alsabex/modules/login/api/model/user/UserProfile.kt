/*
 * Holds a user profile read from JSON through Gson's SerializedName keys and passes it between
 * Android components as a Parcelable whose parcel form is written and read by hand. getIsdCode and
 * getPhoneNumber fall back to the nested TelcoInfo when the profile's own field is null, and throw
 * when neither holds a value. writeToParcel and ParcelCreator.createFromParcel share one fixed
 * field order: ten strings, then each nullable field behind an int presence flag, then the device
 * list with its count, then the telco-user flag.
 */
package com.alsabex.modules.login.api.model.user

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode cover every constructor field, the private ones included,
 * even though those are only exposed through the getters, toString and the parcel.
 */
data class UserProfile(
    @SerializedName("external_id") val externalId: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone_no") private val phoneNo: String?,
    @SerializedName("image_url") private val imageUrl: String?,
    @SerializedName("nick_name") val nickName: String?,
    @SerializedName("isd_code") private val isdCode: String?,
    @SerializedName("user_type") val userType: String?,
    @SerializedName("source") private val source: String?,
    @SerializedName("telco_info") val telcoInfo: TelcoInfo?,
    @SerializedName("email_confirmed") val emailConfirmed: Boolean?,
    @SerializedName("phone_confirmed") private val phoneConfirmed: Boolean?,
    @SerializedName("created_at") private val createdAt: Long?,
    @SerializedName("updated_at") private val updatedAt: Long?,
    @SerializedName("devices") private val deviceMetas: List<DeviceMeta>?,
    @SerializedName("telco_user") val isTelcoUser: Boolean
) : Parcelable {

    /**
     * Gives every nullable field null and isTelcoUser false, so calling getIsdCode or
     * getPhoneNumber on such an instance throws IllegalStateException.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false)

    /**
     * Tries the profile's own isdCode first, then telcoInfo's; for example a null isdCode with
     * telcoInfo holding an ISD code returns the telcoInfo value.
     */
    fun getIsdCode(): String = isdCode ?: telcoInfo?.isdCode ?: throw IllegalStateException("No ISD code returned by service")

    /**
     * Same fallback order as getIsdCode, applied to the phone number.
     */
    fun getPhoneNumber(): String = phoneNo ?: telcoInfo?.phoneNo ?: throw IllegalStateException("No Phone number returned by service")

    /**
     * Replaces the data-class toString with shorter labels such as extId and imgUrl, and prints
     * the private fields too.
     */
    override fun toString(): String {
        return "UserProfile(" +
            "extId=$externalId" +
            ", firstName=$firstName" +
            ", lastName=$lastName" +
            ", email=$email" +
            ", phoneNo=$phoneNo" +
            ", imgUrl=$imageUrl" +
            ", nickName=$nickName" +
            ", isdCode=$isdCode" +
            ", userType=$userType" +
            ", source=$source" +
            ", telcoInfo=$telcoInfo" +
            ", isEmailConfirmed=$emailConfirmed" +
            ", isPhoneConfirmed=$phoneConfirmed" +
            ", createdAt=$createdAt" +
            ", updatedAt=$updatedAt" +
            ", deviceMetas=$deviceMetas" +
            ", isTelcoUser=$isTelcoUser" +
            ")"
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must stay in the exact order and form that createFromParcel reads, or each
     * later field would be read from the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(externalId)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(phoneNo)
        out.writeString(imageUrl)
        out.writeString(nickName)
        out.writeString(isdCode)
        out.writeString(userType)
        out.writeString(source)
        // A null value writes only 0; a present value writes 1 and then the object's own parcel
        // form, so the reader checks the flag before calling TelcoInfo's creator.
        telcoInfo.let { output ->
            if (output == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                output.writeToParcel(out, flags)
            }
        }
        // A Boolean takes two ints when present: true writes 1,1 and false writes 1,0, while null
        // writes a single 0.
        emailConfirmed.let { output ->
            if (output == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (output) 1 else 0)
            }
        }
        phoneConfirmed.let { output ->
            if (output == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (output) 1 else 0)
            }
        }
        // Same presence flag as above, followed by the Long value itself.
        createdAt.let { output ->
            if (output == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(output)
            }
        }
        updatedAt.let { output ->
            if (output == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(output)
            }
        }
        // A present list writes 1, its size, then each DeviceMeta in turn; an empty list writes
        // 1,0 and so reads back as an empty list, not null.
        deviceMetas.let { output ->
            if (output == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(output.size)
                output.forEach { responseData ->
                    responseData.writeToParcel(out, flags)
                }
            }
        }
        // Non-null, so a single 1 or 0 with no presence flag.
        out.writeInt(if (isTelcoUser) 1 else 0)
    }

    companion object {

        /**
         * JvmField makes CREATOR a static field, which is where Android's parcel machinery looks
         * it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UserProfile> {
        override fun createFromParcel(parcel: Parcel): UserProfile {
            // Arguments are read in the same order writeToParcel wrote them, each flagged field
            // reading its 0/1 presence int before the value.
            return UserProfile(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TelcoInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else {
                    // Element count written ahead of the DeviceMeta entries.
                    val output = parcel.readInt()

                    val responseList = mutableListOf<DeviceMeta>()
                    // A count of 0 runs no iterations and yields an empty list.
                    repeat(output) {
                        DeviceMeta.CREATOR.createFromParcel(parcel).also { responseData ->
                            responseList.add(responseData)
                        }
                    }
                    responseList
                },
                if (parcel.readInt() == 0) false else true
            )
        }

        /**
         * Creates an array of nulls of the requested size, for use with typed arrays of this
         * class.
         */
        override fun newArray(size: Int): Array<UserProfile?> {
            return arrayOfNulls(size)
        }
    }
}
