/*
 * A reward carrying one benefit, tagged "DIRECT" so the Gson adapter in
 * RewardsSvcTypeAdapterFactory picks this subtype, and written to and rebuilt from an Android
 * Parcel.
 */
package com.alsabex.selfcare.v2.badges.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.quilt.repo.model.etc.Reward
import com.google.gson.annotations.SerializedName

class DirectReward(
    @SerializedName(value = "benefit") val benefit: RewardBenefit
) : Reward("DIRECT") {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DirectReward) return false
        if (benefit != other.benefit) return false
        return true
    }

    override fun hashCode(): Int {
        return benefit.hashCode()
    }

    override fun toString(): String {
        return "DirectReward(benefit=$benefit)"
    }


    class DirectRewardCreator : Parcelable.Creator<DirectReward> {
        override fun createFromParcel(parcel: Parcel): DirectReward {
            // Reads back the single benefit written by writeToParcel; the !! throws if the parcel
            // held null in that slot.
            return DirectReward(
                parcel.readParcelable(DirectReward::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DirectReward?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(benefit, flags)
    }

    companion object {
        @JvmField
        val CREATOR = DirectRewardCreator()
    }
}
