package com.alsabex.selfcare.zendesk.model

import android.os.Parcel
import android.os.Parcelable

/** A support chat push: a new agent message, or the end of the chat. */
sealed class ZDPushData(val timestamp: Long, val author: String?, val message: String?) : Parcelable {
    class NewMessage(timestamp: Long, author: String?, message: String?) : ZDPushData(timestamp, author, message)

    class EndChat(timestamp: Long, author: String?, message: String?) : ZDPushData(timestamp, author, message)

    /** The text a notification shows: "author: message", or the message alone without an author. */
    fun displayText(): String =
        if (author.isNullOrEmpty()) message.orEmpty() else "$author: ${message.orEmpty()}"

    override fun describeContents(): Int = 0

    /** Passed from FcmListenerService to GcmIntentService as the "x-zendesk" extra. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this is EndChat) 1 else 0)
        parcel.writeLong(timestamp)
        parcel.writeString(author)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<ZDPushData> {
        override fun createFromParcel(parcel: Parcel): ZDPushData {
            val endChat = parcel.readInt() == 1
            val timestamp = parcel.readLong()
            val author = parcel.readString()
            val message = parcel.readString()
            return if (endChat) EndChat(timestamp, author, message) else NewMessage(timestamp, author, message)
        }

        override fun newArray(size: Int): Array<ZDPushData?> = arrayOfNulls(size)
    }
}
