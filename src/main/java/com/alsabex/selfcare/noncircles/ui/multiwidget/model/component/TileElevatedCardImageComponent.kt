/*
 * Holds a "tile-elevated-card-image" component whose optional data, read from the JSON key "data",
 * carries a title and an image URL, and moves it through a Parcel. writeToParcel first writes a
 * presence flag, 0 or 1, and on 1 lets Data write its two strings.
 * TileElevatedCardImageComponentCreator reads that flag and, when it is nonzero, hands the same
 * parcel to Data.CREATOR, so the write and read orders must stay matched. equals and hashCode
 * depend only on data.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileElevatedCardImageComponent(
    @SerializedName("data")
    private var data: Data?
) : AbsComponent("tile-elevated-card-image") {

    /**
     * Builds a component with no data, so writeToParcel emits only the 0 flag.
     */
    constructor() : this (data = null)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileElevatedCardImageComponent> =
            TileElevatedCardImageComponentCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileElevatedCardImageComponent) return false

        // Data does not override equals, so this is reference equality: two components match only
        // when they hold the same Data instance or both hold null.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TileElevatedCardImageComponent(data=$data)"
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // data is a var, so the compiler cannot smart-cast it after the null check, and the ?.
            // operator is needed for this to compile.
            data?.writeToParcel(parcel, p1)
        }
    }

    class Data(@SerializedName("title") private var title: String,
               @SerializedName("image_url") private var imageURL: String) : Parcelable{

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileElevatedCardImageDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(title)
            parcel.writeString(imageURL)
        }

        class TileElevatedCardImageDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                // Reads the strings in the order writeToParcel wrote them: title first, then
                // imageURL.
                return Data(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }

    class TileElevatedCardImageComponentCreator : Parcelable.Creator<TileElevatedCardImageComponent>{
        override fun createFromParcel(parcel: Parcel): TileElevatedCardImageComponent {
            // A flag of 0 means there is no data and nothing more is read; any other value, e.g.
            // 1, means Data's two strings follow.
            return TileElevatedCardImageComponent(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TileElevatedCardImageComponent?> {
            return arrayOfNulls(size)
        }

    }
}
