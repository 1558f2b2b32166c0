/*
 * A leaderboard entry with Gson field names that can also be written to a Parcel and rebuilt from
 * one. Strings are written directly, while each of the two nullable integers gets a presence flag
 * before its value. CREATOR reads the fields back in exactly the order they were written.
 */
package com.alsabex.selfcare.v2.referral.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Leader(
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("referral_count") val referralCount: Int?,
    @SerializedName("rank") val rank: Int?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatarUrl)
        out.writeString(name)
        out.writeString(description)
        // A leading 0 marks a null value, 1 a value that follows
        if (referralCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(referralCount)
        }
        if (rank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rank)
        }
    }

    companion object CREATOR : Parcelable.Creator<Leader> {
        /**
         * Reads in the same order writeToParcel wrote: three strings, then two flag-and-value
         * pairs. For example, a rank of 3 arrives as 1 then 3, and a null rank arrives as a lone
         * 0. Changing the order on either side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): Leader {
            return Leader(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Leader?> {
            return arrayOfNulls(size)
        }
    }
}
