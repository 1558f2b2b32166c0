/*
 * Represents a "tile-html-text" component whose public data exposes a title that only Data itself
 * can set. Both the component and Data parcel as a single int 1. Each creator reads that int and
 * returns a new object, so after a round trip data is null and title is null.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileHtmlText : AbsComponent("tile-html-text") {

    @JvmField
    @SerializedName("data")
    var data : Data? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileHtmlText> =
            TileHtmlTextCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    class Data() : Parcelable{

        @SerializedName("title")
        var title : String? = null
            /**
             * No code here assigns title, so it stays null unless it is set through the "title"
             * JSON mapping.
             */
            private set

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileHtmlTextDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TileHtmlTextDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TileHtmlTextCreator : Parcelable.Creator<TileHtmlText>{
        override fun createFromParcel(parcel: Parcel): TileHtmlText {
            // Reads the one int written by writeToParcel to keep the parcel in step, then builds
            // an empty TileHtmlText.
            parcel.readInt()
            return TileHtmlText()
        }

        override fun newArray(size: Int): Array<TileHtmlText?> {
            return arrayOfNulls(size)
        }

    }
}
