/*
 * Holds a "tile-image" component whose public, nullable data carries one image URL, and
 * round-trips it through a Parcel. writeToParcel writes 0 when data is null, or else 1 followed by
 * Data's URL string. TileImageComponentCreator reads that flag before asking Data.CREATOR for the
 * string, so the two orders must match. equals and hashCode are keyed on the image URL.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileImageComponent(
    @SerializedName("data")
    var data: Data?
) : AbsComponent("tile-image") {

    constructor() : this(data = null)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileImageComponent> =
            TileImageComponentCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileImageComponent) return false

        // Data has no equals of its own, so the comparison uses imageUrl and whether data is null.
        if ((data == null) != (other.data == null) || data?.imageUrl != other.data?.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Consistent with equals, since components equal by imageUrl hash alike. A null data and a
        // Data with a null imageUrl both give 0, though equals tells them apart.
        return data?.imageUrl?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TileImageComponent(data=$data)"
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        if (data == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            // data is a var, so the compiler will not smart-cast it after the null check; the ?.
            // operator is what lets this compile.
            data?.writeToParcel(parcel, p1)
        }
    }

    class Data (
        @SerializedName("image_url")
        var imageUrl : String?
    ) : Parcelable {

        constructor() : this(imageUrl = null)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileImageDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(imageUrl)
        }

        class TileImageDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                // readString returns null for a URL that was written as null, e.g. one from the
                // no-argument Data constructor.
                return Data(parcel.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TileImageComponentCreator : Parcelable.Creator<TileImageComponent>{
        override fun createFromParcel(parcel: Parcel): TileImageComponent {
            // E.g. a 1 followed by a URL string rebuilds Data with that URL; a leading 0 gives
            // data null, and nothing else is read.
            return TileImageComponent(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TileImageComponent?> {
            return arrayOfNulls(size)
        }

    }
}
