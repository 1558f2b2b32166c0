/*
 * Gson-mapped, Parcelable pair of an action and a title, with value equality over both fields and
 * a CREATOR that rebuilds it from a parcel in the same order that writeToParcel wrote it.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ActionButton(

    @field:SerializedName("action")
    val action: Action?,

    @field:SerializedName("title")
    val title: String?
) : Parcelable {

    /**
     * Sets both fields to null, so an instance built this way equals any other all-null
     * ActionButton.
     */
    constructor() : this(null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ActionButton?

        if (if (action != null) action != that!!.action else that!!.action != null) return false
        return if (title != null) title == that.title else that.title == null
    }

    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        // With both fields null this gives 31 * 0 + 0 = 0.
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionButton(action=" + action + ", title=" + title + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Action goes in first as a Serializable and title second; createFromParcel must read them
        // back in that same order.
        dest.writeSerializable(action)
        dest.writeString(title)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionButton> = object : Parcelable.Creator<ActionButton> {
            override fun createFromParcel(`in`: Parcel): ActionButton {
                return ActionButton(`in`.readSerializable() as Action?, `in`.readString())
            }

            override fun newArray(size: Int): Array<ActionButton?> {
                return arrayOfNulls(size)
            }
        }
    }

}
