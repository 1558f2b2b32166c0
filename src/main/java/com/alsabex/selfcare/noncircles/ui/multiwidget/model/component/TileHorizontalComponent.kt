/*
 * Declares a "tile-horizontal" component whose data, from the JSON key "data", wraps an Image
 * under "images". Both the component and Data parcel as a single int written as 1. Each creator
 * reads that int and returns a freshly built object, so nothing held in data or images is written,
 * and a restored instance has them null.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class TileHorizontalComponent : AbsComponent("tile-horizontal") {

    /**
     * Nothing in this class assigns it, so it stays null unless it is filled through the "data"
     * JSON mapping.
     */
    @SerializedName("data")
    private var data: Data? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileHorizontalComponent> =
            TileHorizontalComponentCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    class Data() : Parcelable{

        @SerializedName("images")
        private var images: Image? = null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileHorizontalDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TileHorizontalDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TileHorizontalComponentCreator : Parcelable.Creator<TileHorizontalComponent>{
        override fun createFromParcel(parcel: Parcel): TileHorizontalComponent {
            // Consumes the marker int so the parcel position matches what writeToParcel wrote; its
            // value is not checked.
            parcel.readInt()
            return TileHorizontalComponent()
        }

        override fun newArray(size: Int): Array<TileHorizontalComponent?> {
            return arrayOfNulls(size)
        }

    }
}
