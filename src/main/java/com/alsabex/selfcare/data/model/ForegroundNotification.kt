/*
 * Carries a title and a message through a Parcel: writeToParcel writes title then message, and
 * ForegroundNotificationCreator, reached through CREATOR, reads them back in that order, so
 * changing the order on one side only would swap the two strings.
 */
package com.alsabex.selfcare.data.model

import android.os.Parcel
import android.os.Parcelable

data class ForegroundNotification(val title: String, val message: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForegroundNotification> = ForegroundNotificationCreator()
    }

    class ForegroundNotificationCreator : Parcelable.Creator<ForegroundNotification> {

        /**
         * Named arguments are evaluated as written, so title is read first.
         */
        override fun createFromParcel(parcel: Parcel): ForegroundNotification {
            return ForegroundNotification(
                title = parcel.readString(),
                message = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ForegroundNotification?> {
            return arrayOfNulls(size)
        }
    }


}
