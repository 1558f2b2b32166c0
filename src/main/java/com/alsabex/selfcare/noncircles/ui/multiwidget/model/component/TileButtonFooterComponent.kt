/*
 * Maps a "tile-button-footer-deeplinked" component whose data and action are filled by Gson. The
 * parcel form of both the component and its Data is a single int marker. Each creator reads and
 * discards that marker and returns a fresh instance, so after a round trip through a Parcel, data
 * and action are null and the Data title is "".
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

class TileButtonFooterComponent : AbsComponent("tile-button-footer-deeplinked") {

    /**
     * Private and assigned only by its initializer within the class, so its value comes from Gson.
     */
    @SerializedName("data")
    private var data: TileButtonFooterComponent.Data? = null

    @SerializedName("action")
    private var action: Action? = null

    // Only a presence marker is parcelled; the fields are not written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Payload with a title that defaults to "" and is not parcelled.
     */
    class Data : Parcelable {

        @SerializedName("title")
        private var title = ""

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            @Suppress("HasPlatformType", "unused")
            val CREATOR = TileButtonFooterDataCreator()
        }

        class TileButtonFooterDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                // Consumes the marker so that the parcel position stays aligned with what
                // writeToParcel wrote.
                source.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size) }

        }
    }
    companion object CREATOR: Parcelable.Creator<TileButtonFooterComponent> {
        override fun createFromParcel(source: android.os.Parcel): TileButtonFooterComponent {
            // Reads the marker and rebuilds an empty component.
            source.readInt()
            return TileButtonFooterComponent()        }

        override fun newArray(size: Int): Array<TileButtonFooterComponent?> {
            return arrayOfNulls(size)        }

    }
}
