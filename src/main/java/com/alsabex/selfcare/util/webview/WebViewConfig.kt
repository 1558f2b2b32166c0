/*
 * Parcels the settings for a web view screen. writeToParcel and createFromParcel must keep the
 * same field order, because values are read back by position only.
 */
package com.alsabex.selfcare.util.webview

import android.os.Parcel
import android.os.Parcelable

data class WebViewConfig(
    val origUrl: String?,
    val origTitle: String?,
    val exitUrl: String?,
    val basicAuthParam: BasicAuthParam?,
    val shouldInstrumentUrls: Boolean,
    val isPullToRefreshEnabled: Boolean,
    val xAuthRequired: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origUrl)
        parcel.writeString(origTitle)
        parcel.writeString(exitUrl)
        // A presence flag is written first: 1 followed by the nested fields, or 0 alone when there
        // are no credentials.
        basicAuthParam?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // Booleans are written as ints, so true becomes 1 and false becomes 0. They are read back
        // as true for any nonzero value.
        parcel.writeInt(if (shouldInstrumentUrls) 1 else 0)
        parcel.writeInt(if (isPullToRefreshEnabled) 1 else 0)
        parcel.writeInt(if (xAuthRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebViewConfig> {
        override fun createFromParcel(parcel: Parcel): WebViewConfig {
            // The arguments follow the write order: three strings, then the auth flag and nested
            // data only when the flag is 1, then the three boolean ints.
            return WebViewConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BasicAuthParam.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WebViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
