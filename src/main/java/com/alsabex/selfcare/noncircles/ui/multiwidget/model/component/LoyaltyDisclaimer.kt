/*
 * A disclaimer component, typed "tile-disclaimer", whose optional payload is one text string. Gson
 * fills data from JSON. For parceling, the outer writer emits a marker int and then data as a
 * nested parcelable. LoyaltyDisclaimerCreator skips the marker, builds an empty disclaimer and
 * restores data. readParcelable finds Data.CREATOR through Data's class loader.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LoyaltyDisclaimer : AbsComponent(type = "tile-disclaimer") {

  /**
   * Null until Gson or the creator sets it; writeParcelable accepts null, so a missing payload
   * round-trips as null.
   */
  @JvmField
  @SerializedName("data")
  var data: Data? = null

  override fun describeContents(): Int {
    return 0
  }

  /**
   * One marker int followed by data; LoyaltyDisclaimerCreator reads back both.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
    out.writeParcelable(data, flags)
  }

  data class Data(@SerializedName("text") val text: String) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(text)
    }

    class LoyaltyDisclaimerDataCreator : Parcelable.Creator<Data> {
      override fun createFromParcel(parcel: Parcel): Data {
        // Parcel.readString can return null; a null here falls back to empty text.
        return Data(parcel.readString().orEmpty())
      }

      override fun newArray(size: Int): Array<Data?> {
        return arrayOfNulls(size)
      }

    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Data> = LoyaltyDisclaimerDataCreator()
    }
  }

  class LoyaltyDisclaimerCreator : Parcelable.Creator<LoyaltyDisclaimer> {
    override fun createFromParcel(parcel: Parcel): LoyaltyDisclaimer {
      // Discards the marker int; its value is never checked.
      parcel.readInt()
      val disclaimer = LoyaltyDisclaimer()
      disclaimer.data = parcel.readParcelable(Data::class.java.classLoader)
      return disclaimer
    }

    override fun newArray(size: Int): Array<LoyaltyDisclaimer?> {
      return kotlin.arrayOfNulls<LoyaltyDisclaimer>(size)
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyDisclaimer> = LoyaltyDisclaimerCreator()
  }
}
