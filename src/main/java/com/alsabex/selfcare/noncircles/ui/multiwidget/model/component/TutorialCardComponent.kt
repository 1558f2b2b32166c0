/*
 * Models the "tutorial-card-animated" component, whose data class Data carries a background color,
 * message, title, lottie URL and an optional map of named QuiltButton entries. Data writes the
 * four strings, then either a 0 flag for no buttons, or a 1 flag, the entry count and each key
 * followed by that button's own parcel form. Its creator reads the same sequence back. The outer
 * component puts only a single int into the parcel.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.etc.QuiltButton
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

class TutorialCardComponent : AbsComponent("tutorial-card-animated") {
    @SerializedName(value = "data")
    var data: Data? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TutorialCardComponent> {
        final override fun createFromParcel(source: Parcel): TutorialCardComponent {
            source.readInt()
            return TutorialCardComponent()
        }

        override fun newArray(size: Int): Array<TutorialCardComponent?> =
                arrayOfNulls(size)
    }

    data class Data(
            @SerializedName(value = "bg_color")
            val bgColor: String,
            @SerializedName(value = "message")
            val message: String,
            @SerializedName(value = "title")
            val title: String,
            @SerializedName(value = "lottie_url")
            val lottieUrl: String,
            @SerializedName(value = "buttons")
            val buttons: Map<String, QuiltButton>?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bgColor)
            dest.writeString(message)
            dest.writeString(title)
            dest.writeString(lottieUrl)

            // Example: buttons {"ok"→b1, "skip"→b2} are written as 1, 2, "ok", b1's fields,
            // "skip", b2's fields. Reading them back depends on QuiltButton's creator consuming
            // exactly what its writeToParcel wrote.
            buttons.let { map ->
                if (map == null)
                    dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeInt(map.size)

                    map.forEach { entry ->
                        dest.writeString(entry.key)
                        entry.value.writeToParcel(dest, flags)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            final override fun createFromParcel(source: Parcel): Data {
                val bgColor = source.readString()
                val message = source.readString()
                val title = source.readString()
                val lottieUrl = source.readString()

                val buttons = if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    // LinkedHashMap keeps entries in the order they were read, which is the order
                    // the original map gave in forEach. The size argument only sets the starting
                    // capacity.
                    LinkedHashMap<String, QuiltButton>(size).apply {
                        for (i in 0 until size) {
                            put(source.readString()!!, QuiltButton.CREATOR.createFromParcel(source))
                        }
                    }
                }

                // Each !! throws NullPointerException if that string came back null, because
                // Data's constructor requires non-null values.
                return Data(bgColor!!, message!!, title!!, lottieUrl!!, buttons)
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
