/*
 * Holds the "tile-image-radio-expandable" component, read from JSON through Gson's SerializedName
 * keys, with a nested Data for the radio state, expandable card action, image and sku. The
 * component and Data implement Parcelable in the same way: writeToParcel puts one int into the
 * parcel, and the matching creator reads that int back before returning a new instance.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import bottomsheet.CheckedState
import bottomsheet.ExpandableSection
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class TileRadioComponent : AbsComponent("tile-image-radio-expandable") {
    @SerializedName(value = "data")
    private var data: Data? = null

    @SerializedName(value = "action")
    private var action: Action? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TileRadioComponent> {
        final override fun createFromParcel(source: Parcel): TileRadioComponent {
            // The int is read only to move the parcel past what writeToParcel wrote, and its value
            // is not checked.
            source.readInt()
            return TileRadioComponent()
        }

        override fun newArray(size: Int): Array<TileRadioComponent?> =
                arrayOfNulls(size)

    }

    /**
     * Data has a no-argument constructor, so Gson can build it and leaves null any field whose key
     * is missing from the JSON.
     */
    class Data : Parcelable {
        @SerializedName(value = "radio")
        private var radio: CheckedState? = null

        @SerializedName(value = "cardAction")
        private var cardAction: ExpandableSection? = null

        @SerializedName(value = "images")
        private var images: Image? = null

        @SerializedName(value = "sku")
        private var sku: String? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                override fun createFromParcel(source: Parcel): Data {
                    source.readInt()
                    return Data()
                }

                override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
            }
        }
    }
}
