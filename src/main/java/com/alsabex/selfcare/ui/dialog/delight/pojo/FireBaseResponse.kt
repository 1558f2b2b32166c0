/*
 * Groups five per-level Star entries plus a default one, header and title texts, a day threshold,
 * a list of ActionsItem and an enabled flag, filled by Gson from the serialized names. As a
 * Parcelable it writes the fields in a fixed order that CREATOR reads back in the same order.
 * Nested Star and ActionsItem values use their own writeToParcel and CREATOR. Each nullable
 * non-string value is preceded by an int flag, 1 for present and 0 for null.
 */
package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FireBaseResponse(
    @field:SerializedName("one_star")
    val oneStar: Star?= null,
    @field:SerializedName("two_star")
    val twoStar: Star?= null,
    @field:SerializedName("three_star")
    val threeStar: Star?= null,
    @field:SerializedName("four_star")
    val fourStar: Star?= null,
    @field:SerializedName("five_star")
    val fiveStar: Star?= null,
    @field:SerializedName("default_star")
    var defaultStar: Star?= null,
    @field:SerializedName("header")
    val header: String?= null,
    @field:SerializedName("title")
    val title: String?= null,
    @field:SerializedName("enable_after_days_since_login")
    val enableAfterDays: Long?= null,
    @field:SerializedName("actions")
    val actions: List<ActionsItem?>?= null,
    @field:SerializedName("enabled")
    val enabled: Boolean? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the argument order in createFromParcel exactly, because
     * reordering either side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (oneStar != null) {
            out.writeInt(1)
            oneStar.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (twoStar != null) {
            out.writeInt(1)
            twoStar.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (threeStar != null) {
            out.writeInt(1)
            threeStar.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (fourStar != null) {
            out.writeInt(1)
            fourStar.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (fiveStar != null) {
            out.writeInt(1)
            fiveStar.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        // defaultStar is a var, so it is copied to a local so that the null check can smart-cast
        // it before writeToParcel.
        val defaultStar = defaultStar
        if (defaultStar != null) {
            out.writeInt(1)
            defaultStar.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        // Strings take no flag, because writeString accepts null and readString returns it.
        out.writeString(header)
        out.writeString(title)
        if (enableAfterDays != null) {
            out.writeInt(1)
            out.writeLong(enableAfterDays)
        } else {
            out.writeInt(0)
        }
        // Layout is a flag, then the size, then each element's own flag followed by its fields;
        // for example, [item, null] writes 1, 2, 1, the item's fields, 0.
        if (actions != null) {
            out.writeInt(1)
            out.writeInt(actions.size)
            actions.forEach {
                if (it != null) {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                } else {
                    out.writeInt(0)
                }
            }
        } else {
            out.writeInt(0)
        }

        // true writes 1, 1; false writes 1, 0; null writes a single 0.
        if (enabled != null) {
            out.writeInt(1)
            out.writeInt(if (enabled) 1 else
            0)
        } else {
            out.writeInt(0)
        }
        Unit
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FireBaseResponse> {
            override fun createFromParcel(parcel: Parcel): FireBaseResponse = FireBaseResponse(
                oneStar = if (parcel.readInt() == 0) null else Star.CREATOR.createFromParcel(parcel),
                twoStar = if (parcel.readInt() == 0) null else Star.CREATOR.createFromParcel(parcel),
                threeStar = if (parcel.readInt() == 0) null else Star.CREATOR.createFromParcel(parcel),
                fourStar = if (parcel.readInt() == 0) null else Star.CREATOR.createFromParcel(parcel),
                fiveStar = if (parcel.readInt() == 0) null else Star.CREATOR.createFromParcel(parcel),
                defaultStar = if (parcel.readInt() == 0) null else Star.CREATOR.createFromParcel(parcel),
                header = parcel.readString(),
                title = parcel.readString(),
                enableAfterDays = if (parcel.readInt() == 0) null else parcel.readLong(),
                actions = if (parcel.readInt() == 0) null else mutableListOf<ActionsItem?>().apply {
                    // The element count is read first, and a 0 flag adds a null entry, so the list
                    // keeps its length and positions.
                    repeat(parcel.readInt()) {
                        add(if (parcel.readInt() == 0) null else ActionsItem.CREATOR.createFromParcel(parcel))
                    }
                },
                enabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<FireBaseResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Clears the default star.
     */
    fun clearDefaultStar() {
        // defaultStar is the only var property, so this is the only in-place change; as a
        // constructor property, it also affects equals and hashCode.
        defaultStar = null
    }
}
