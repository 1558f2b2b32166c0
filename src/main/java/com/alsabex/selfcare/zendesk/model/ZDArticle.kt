/*
 * Makes an article parcelable: writeToParcel writes the five fields in declaration order, and the
 * CREATOR companion, found by name, reads them back in that same order, so both sides must change
 * together.
 */
package com.alsabex.selfcare.zendesk.model

import android.os.Parcel
import android.os.Parcelable

/** A help-center article as the help screens show it. */
data class ZDArticle(
    val id: Long,
    val title: String,
    val body: String,
    val sectionId: Long,
    val labelNames: List<String>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(body)
        dest.writeLong(sectionId)
        dest.writeStringList(labelNames)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ZDArticle> {
        /**
         * A null title or body comes back as an empty string; a null label list stays null.
         */
        override fun createFromParcel(source: Parcel): ZDArticle = ZDArticle(
            source.readLong(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readLong(),
            source.createStringArrayList()
        )

        override fun newArray(size: Int): Array<ZDArticle?> = arrayOfNulls(size)
    }
}
