/*
 * A spin reward: the list of benefits on offer plus the one allocated, tagged "SPIN" for the Gson
 * type adapter and carried through Android Parcels. The parcel holds the benefit count, then each
 * benefit in list order, then the allocated benefit, and VariableRewardCreator reads them back in
 * exactly that order.
 */
package com.alsabex.selfcare.v2.badges.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.quilt.repo.model.etc.Reward
import com.google.gson.annotations.SerializedName

class VariableReward(
    @SerializedName(value = "benefits") val benefits: ArrayList<RewardBenefit>,
    @SerializedName(value = "allocated_benefit") val allocatedBenefit: RewardBenefit
) : Reward("SPIN") {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VariableReward) return false
        // List equality is order-sensitive, so the same benefits in a different order make two
        // rewards unequal.
        if (benefits != other.benefits) return false
        if (allocatedBenefit != other.allocatedBenefit) return false
        return true
    }

    override fun hashCode(): Int {
        var result = benefits.hashCode()
        result = 31 * result + allocatedBenefit.hashCode()
        return result
    }

    override fun toString(): String {
        return "VariableReward(benefits=$benefits, allocatedBenefit=$allocatedBenefit)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing the count first tells the reader how many benefits follow; with 3 benefits it
        // writes 3, the three benefits, then the allocated one, and an empty list writes just 0.
        with(benefits) {
            out.writeInt(size)
            forEach { rewardBenefit -> out.writeParcelable(rewardBenefit, flags) }
        }
        out.writeParcelable(allocatedBenefit, flags)
    }

    class VariableRewardCreator : Parcelable.Creator<VariableReward> {
        override fun createFromParcel(parcel: Parcel): VariableReward {
            val size = parcel.readInt()
            val listOfBenefits = ArrayList<RewardBenefit>(size)
            repeat(size) {
                listOfBenefits.add(parcel.readParcelable(VariableReward::class.java.classLoader)!!)
            }
            return VariableReward(
                listOfBenefits,
                parcel.readParcelable(VariableReward::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VariableReward?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = VariableRewardCreator()
    }
}
