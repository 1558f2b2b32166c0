package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

data class TileButtonTextComponent(

        @SerializedName("data")
        var data: Data,

        @SerializedName("action")
        val action: Action?
) :
        AbsComponent("tile-button-text") {
    class Data : Parcelable {

        @SerializedName("title")
        var title: String = ""

        // A presence marker is parcelled, followed by the title.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
            dest.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            @Suppress("HasPlatformType", "unused")
            val CREATOR = TileButtonTextDataCreator()
        }
        class TileButtonTextDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                // The marker is discarded; the title follows it.
                source.readInt()
                return Data().apply { title = source.readString() ?: "" }
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size) }
        }
    }

    /**
     * Data's creator consumes exactly the marker int and title Data writes, so action is read right
     * after it; a null action written by writeSerializable reads back as null.
     */
    constructor(parcel: Parcel) : this(
            data = Data.CREATOR.createFromParcel(parcel),
            action = parcel.readSerializable() as Action?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
        parcel.writeSerializable(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TileButtonTextComponent> {
        override fun createFromParcel(parcel: Parcel): TileButtonTextComponent {
            return TileButtonTextComponent(parcel)
        }

        override fun newArray(size: Int): Array<TileButtonTextComponent?> {
            return arrayOfNulls(size)
        }
    }
}
