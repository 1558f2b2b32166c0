/*
 * Describes a "tile-image-text-checkboxed" component whose private data combines a ToggleItem
 * under "checkbox" with sku, title, subtitle and description from JSON. The component and Data
 * each write only an int 1 to a Parcel, and their creators read one int and build new instances.
 * So neither the checkbox nor the text fields survive parcelling, and a restored component has
 * data null.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import bottomsheet.ToggleItem
import com.google.gson.annotations.SerializedName

class TileImageCheckBoxComponent : AbsComponent("tile-image-text-checkboxed") {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileImageCheckBoxComponent> =
            TileImageCheckBoxComponentCreator()
    }

    @SerializedName("data")
    private var data : Data? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    class Data() : Parcelable{

        /**
         * This Data is the only holder of the checkbox; it stays null unless the JSON has a
         * checkbox entry.
         */
        @SerializedName("checkbox")
        private var checkbox : ToggleItem? = null

        /**
         * sku is nullable while title, subtitle and description default to empty strings, so a
         * missing sku reads as null but a missing title reads as empty.
         */
        @SerializedName("sku")
        private var sku : String? = null

        @SerializedName("title")
        private var title : String = ""

        @SerializedName("subtitle")
        private var subtitle : String = ""

        @SerializedName("description")
        private var description : String = ""

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileImageCheckBoxDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(1)
        }

        class TileImageCheckBoxDataCreator : Parcelable.Creator<Data>{
            override fun createFromParcel(parcel: Parcel): Data {
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TileImageCheckBoxComponentCreator : Parcelable.Creator<TileImageCheckBoxComponent>{
        override fun createFromParcel(parcel: Parcel): TileImageCheckBoxComponent {
            // Reads the single int written by writeToParcel to keep the parcel position in step;
            // the value is ignored.
            parcel.readInt()
            return TileImageCheckBoxComponent()
        }

        override fun newArray(size: Int): Array<TileImageCheckBoxComponent?> {
            return arrayOfNulls(size)
        }

    }
}
