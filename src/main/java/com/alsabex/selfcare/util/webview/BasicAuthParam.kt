/*
 * Carries a username and password pair through a Parcel, writing and reading both strings in the
 * same order.
 */
package com.alsabex.selfcare.util.webview

import android.os.Parcel
import android.os.Parcelable

data class BasicAuthParam(val username: String, val pw: String) :
    Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(username)
            writeString(pw)
        }
    }

    companion object CREATOR : Parcelable.Creator<BasicAuthParam> {
        override fun createFromParcel(parcel: Parcel): BasicAuthParam {
            // The read order matches writeToParcel, username first and pw second. A null string
            // read back throws at the non-null assertion.
            return BasicAuthParam(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BasicAuthParam?> {
            return arrayOfNulls(size)
        }
    }
}
