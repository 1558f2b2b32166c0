/*
 * Carries roaming settings (an API key, an optional title, the selected item and a list of popup
 * items) between Android components through a Parcel. writeToParcel writes the fields in a fixed
 * order, and RoamingInfoCreator reads them back in that same order, so both sides must change
 * together.
 */
package com.alsabex.selfcare.model.settings

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.api.model.settings.RoamingPopupItem

data class RoamingInfo(
    val apiKey: String,
    val title: String?,
    val selectedItem: String,
    val list:List<RoamingPopupItem>
):Parcelable{
    class RoamingInfoCreator:Parcelable.Creator<RoamingInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RoamingInfo {
            // A null apiKey or selectedItem read from the parcel throws here, so writeToParcel
            // must have written them non-null.
            val apiKey = parcel.readString()!!
            val title = parcel.readString()
            val selectedItem = parcel.readString()!!
            val listSize = parcel.readInt()
            val list = ArrayList<RoamingPopupItem?>(listSize)
            repeat(listSize) {
                // Each of the counted entries is read with this class's class loader.
                val item = parcel.readParcelable<RoamingPopupItem>(RoamingInfo::class.java.classLoader)
                list.add(item)
            }
            return RoamingInfo(apiKey,title,selectedItem,list as List<RoamingPopupItem>)
        }

        override fun newArray(size: Int): Array<RoamingInfo?> {
            return arrayOfNulls(size)
        }

    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(apiKey)
        out.writeString(title)
        out.writeString(selectedItem)
        // the list is preceded by its size, which createFromParcel reads back
        out.writeInt(list.size)
        for (item in list)
            out.writeParcelable(item,flags)
    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<RoamingInfo> = RoamingInfoCreator()
    }
}
