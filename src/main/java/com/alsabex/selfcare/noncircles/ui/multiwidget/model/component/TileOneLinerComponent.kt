/*
 * Declares a "tile-one-liner" component whose data pairs an Image under "images" with title,
 * subTitle, sku, productCode and productName strings. Parcelling writes just an int 1, both for
 * the component and for Data. Both creators read that int and return new instances, so after a
 * round trip data is null, and a rebuilt Data has images null and its strings empty.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class TileOneLinerComponent : AbsComponent("tile-one-liner") {
    @SerializedName("data")
    private var data: Data? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileOneLinerComponent> =
            TileOneLinerComponentCreator()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    class Data() : Parcelable{

        /**
         * The only nullable field in Data; the five strings below default to empty strings
         * instead.
         */
        @SerializedName("images")
        private var images: Image? = null

        @SerializedName("title")
        private var title : String = ""

        @SerializedName("subTitle")
        private var subTitle : String = ""

        @SerializedName("sku")
        private var sku : String = ""

        @SerializedName("productCode")
        private var productCode : String = ""

        @SerializedName("productName")
        private var productName : String = ""

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileOneLinerDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes no field values; the single int written here must match the single readInt in
         * TileOneLinerDataCreator.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TileOneLinerDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }

    class TileOneLinerComponentCreator : Parcelable.Creator<TileOneLinerComponent>{
        override fun createFromParcel(parcel: Parcel): TileOneLinerComponent {
            // Discards the marker int; the new component is built with its default null data.
            parcel.readInt()
            return TileOneLinerComponent()
        }

        override fun newArray(size: Int): Array<TileOneLinerComponent?> {
            return arrayOfNulls(size)
        }

    }
}
