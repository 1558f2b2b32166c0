/*
 * Carries a dashboard error's title, subtitle and card action, and writes them to a Parcel and
 * reads them back so the data can travel in a Bundle or Intent.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

data class DashboardErrorData(
        val title: String,
        val subtitle: String,
        val cardAction: CardAction
) : Parcelable {

    /**
     * Writes title, subtitle, then the card action's own fields; createFromParcel must read them
     * back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        cardAction.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardErrorData> = object : Parcelable.Creator<DashboardErrorData> {
            override fun createFromParcel(parcel: Parcel): DashboardErrorData {
                // Both strings are read with !!, so a null in either slot throws
                // NullPointerException; CardAction's CREATOR then reads the remaining fields.
                return DashboardErrorData(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        CardAction.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DashboardErrorData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
