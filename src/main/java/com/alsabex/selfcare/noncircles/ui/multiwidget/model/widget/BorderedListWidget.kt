/*
 * Widget model of type "bordered-list" with an optional header and optional border settings, both
 * filled from JSON by Gson. Its parcel form is one int, written and read in step.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.header.Header
import com.google.gson.annotations.SerializedName

class BorderedListWidget() : AbsWidget("bordered-list") {

    @SerializedName("header")
    var header: Header? = null

    @SerializedName("configurations")
    private var configurations: Configurations? = null

    /**
     * Reads exactly the one int writeToParcel writes, which keeps any later values in a shared
     * parcel aligned.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BorderedListWidget> {
        override fun createFromParcel(parcel: Parcel): BorderedListWidget? {
            return BorderedListWidget(parcel)
        }

        override fun newArray(size: Int): Array<BorderedListWidget?> {
            return arrayOfNulls(size)
        }
    }

    //all fields could be absent
    class Configurations {
        @SerializedName("borderColor")
        private var borderColor: String? = null

        /**
         * Gson leaves this at 0f when cornerRadius is absent, which the comment on the class
         * allows for.
         */
        @SerializedName("cornerRadius")
        private var cornerRadius: Float = 0f
    }
}
