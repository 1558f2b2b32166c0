/*
 * Holds one contact row with a mutable selection flag, and writes itself to and reads itself from
 * a Parcel in a fixed field order.
 */
package com.alsabex.selfcare.ui.contacts.data

import android.os.Parcel
import android.os.Parcelable
import app.broadcast.ContactItem

/**
 * As a data class, its equality and hash include isSelected, so ticking a contact makes it unequal
 * to an unticked copy.
 */
data class ContactViewable(val id:String,
                           val name:String,
                           val phoneNumber:String,
                           var isSelected:Boolean):ContactItem,Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactViewable> {
        override fun createFromParcel(parcel: Parcel) :ContactViewable {
            // Reads back in the order writeToParcel wrote: id, name, number, then the flag, where
            // any nonzero byte counts as selected.
            return ContactViewable(parcel.readString()!!,
                                   parcel.readString()!!,
                                   parcel.readString()!!,
                                   parcel.readByte() != 0.toByte())
        }

        override fun newArray(size: Int): Array<ContactViewable?> {
            return arrayOfNulls(size)
        }
    }
}
