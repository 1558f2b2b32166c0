/*
 * Holds one FAQ section's id, parent category id, name and description, read from JSON through the
 * Gson field names, plus a list of its articles. It also lets a Section pass between Android
 * components as a Parcelable. writeToParcel and SectionCreator.createFromParcel must agree on
 * field order: id, name, description, categoryId. The articles list is never parcelled and is not
 * part of equals or hashCode, so a rebuilt Section starts with an empty list.
 */
package com.alsabex.selfcare.faq.models

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Section(
    @SerializedName("id")
    val id: Long,
    @SerializedName("category_id")
    val categoryId: Long,
    @SerializedName("name")
    val name:String,
    @SerializedName("description")
    val description: String
) : Parcelable {
    /**
     * Mutable and filled after construction, separately from the JSON constructor fields.
     */
    var articles: List<ZDArticle> = ArrayList()

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Section> = SectionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two Sections are equal when all four constructor fields match, even if their article lists
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (categoryId != other.categoryId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + categoryId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Section(id=$id, name=$name, description=$description, categoryId=$categoryId)"
    }

    /**
     * Any field added here must also be read in SectionCreator at the same position, or later
     * fields are read as the wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.id)
        out.writeString(this.name)
        out.writeString(this.description)
        out.writeLong(this.categoryId)
    }

    class SectionCreator : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            // Read in the order written by writeToParcel
            val id = parcel.readLong()
            // The !! holds because name and description are non-null Strings, so writeToParcel
            // never writes null for them.
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val categoryId = parcel.readLong()
            // The read order differs from the constructor's parameter order, so the arguments are
            // named by position here: categoryId goes second.
            return Section(id, categoryId, name, description)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }

    }
}
