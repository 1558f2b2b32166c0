package com.alsabex.selfcare.v2.referral.model

import android.os.Parcel
import android.os.Parcelable
import hm.b_2

data class Leader(
    @b_2("avatar_url") val avatarUrl: String?,
    @b_2("name") val name: String?,
    @b_2("description") val description: String?,
    @b_2("referral_count") val referralCount: Int?,
    @b_2("rank") val rank: Int?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The parcel holds no field names, so this write order must match createFromParcel exactly, or
     * every later field is misread.
     */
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
        override fun createFromParcel(parcel: Parcel): Leader {
            // Each nullable Int reads its marker first: a null rank was written as 0 alone, rank 3
            // as 1 then 3.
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
