/*
 * Holds a leaderboard's title, empty-state message, optional leader list and footer, filled by
 * Gson and made Parcelable. writeToParcel and CREATOR share one layout: two strings, a list
 * presence flag, the list size, each Leader's own fields, then the footer. Every field defaults to
 * null, so callers can set only some of them.
 */
package com.alsabex.selfcare.v2.referral.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeadersDetails constructor(
    @SerializedName("title") val title: String? = null,
    @SerializedName("no_leaders_message") val noLeadersMessage: String? = null,
    @SerializedName("leaders") val leaders: List<Leader>? = null,
    @SerializedName("footer") val footer: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(noLeadersMessage)
        // A leading 0 marks a null list, 1 a list whose size and items follow
        if (leaders == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(leaders.size)
            for (leader in leaders) {
                // Each leader writes itself inline with no per-item marker, so createFromParcel
                // must read exactly size entries before it reaches the footer.
                leader.writeToParcel(out, flags)
            }
        }

        out.writeString(footer)
    }

    companion object CREATOR : Parcelable.Creator<LeadersDetails> {
        override fun createFromParcel(parcel: Parcel): LeadersDetails {
            val title = parcel.readString()
            val noLeadersMessage = parcel.readString()
            var leaders: MutableList<Leader>? = null
            val hasLeaders = parcel.readInt()
            // Zero means the list was null. An empty list still arrives as flag 1 with size 0 and
            // comes back empty.
            if (hasLeaders != 0) {
                val leadersSize = parcel.readInt()
                leaders = ArrayList(leadersSize)
                for (i in 0 until leadersSize) {
                    val leader = Leader.CREATOR.createFromParcel(parcel)
                    leaders.add(leader)
                }
            }
            val footer = parcel.readString()
            return LeadersDetails(title, noLeadersMessage, leaders, footer)
        }

        override fun newArray(size: Int): Array<LeadersDetails?> {
            return arrayOfNulls(size)
        }
    }
}
