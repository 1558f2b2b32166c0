/*
 * A progress-tracker component, typed "tile-progress-tracker". Its Data holds challenge text,
 * images, a progress value, a Status, a Reward, an optional popup button and an optional action.
 * Gson fills Data from JSON, and the adapter from newTypeAdpter decodes the Status keys. Parceling
 * is nested by hand: the outer writer emits a presence int and then Data inline, and Data writes
 * PopupButton inline. Each Creator reads that same sequence back, so a field change must be
 * mirrored in both the writer and its creator.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.etc.Reward
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import model.BaseModel

class LoyaltyProgress : AbsComponent(type = "tile-progress-tracker") {

  /**
   * Stays uninitialized when the creator reads marker 0; reading it before assignment throws
   * UninitializedPropertyAccessException.
   */
  @SerializedName("data")
  lateinit var data: Data

  override fun describeContents(): Int {
    return 0
  }

  /**
   * A marker int, 1 when data follows and 0 otherwise; LoyaltyProgressCreator reads back that same
   * layout, so change both together.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    // Touching an unset lateinit would throw, so the check comes before any access.
    if (::data.isInitialized) {
      out.writeInt(1)
      // Data is written inline rather than through writeParcelable, so no class name precedes it,
      // and the creator must call Data.CREATOR directly.
      data.writeToParcel(out, flags)
    } else {
      out.writeInt(0)
    }
  }

  data class Data(
    @SerializedName("id") val challengeId: String,
    @SerializedName("tileImage") val tileImage: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("rewardImage") val rewardImage: String,
    @SerializedName("rewardText") val rewardText: String,
    @SerializedName("progressionText") val progressionText: String,
    @SerializedName("progressionValue") val progressionValue: Int,
    @SerializedName("status") val status: Status,
    @SerializedName("reward") val reward: Reward,
    @SerializedName("infoIconImageURL") val infoIcon: String?,
    @SerializedName("pulse") val pulse: Boolean,
    @SerializedName("popupButton") val popupButton: PopupButton?,
    @SerializedName("popupButtonAction") val popupButtonAction: Action?
  ) : BaseModel(), Parcelable {


    override fun describeContents(): Int {
      return 0
    }

    /**
     * The write order here is the read order in LoyaltyProgressDataCreator. The nullable
     * description and infoIcon go through writeString, which accepts null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(challengeId)
      out.writeString(tileImage)
      out.writeString(title)
      out.writeString(description)
      out.writeString(rewardImage)
      out.writeString(rewardText)
      out.writeString(progressionText)
      out.writeInt(progressionValue)
      // Status is stored by its enum name, not its JSON key, so Status.valueOf can read it back;
      // for example, InProgress is written as "InProgress", not "INPROGRESS".
      out.writeString(status.name)
      out.writeParcelable(reward, flags)
      out.writeString(infoIcon)
      // Booleans travel as 1 or 0, and the creator treats any nonzero value as true.
      out.writeInt(if (pulse) 1 else 0)

      // A presence flag precedes the button: a null button writes only 0, while a present one
      // writes 1 and then its title and enabled flag.
      if (popupButton == null) {
        out.writeInt(0)
      } else {
        out.writeInt(1)
        popupButton.writeToParcel(out, flags)
      }

      // Action goes through Java serialization, and a null action is written and read back as
      // null.
      out.writeSerializable(popupButtonAction)
    }

    class LoyaltyProgressDataCreator : Parcelable.Creator<Data> {
      override fun createFromParcel(parcel: Parcel): Data {
        // Constructor arguments are evaluated left to right, so each read consumes the next value
        // in the order the writer used.
        return Data(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt(),
          Status.valueOf(parcel.readString()),
          parcel.readParcelable(Data::class.java.classLoader),
          parcel.readString(),
          parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else PopupButton.CREATOR.createFromParcel(parcel),
          parcel.readSerializable() as Action?
        )
      }

      override fun newArray(size: Int): Array<Data?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Data> = LoyaltyProgressDataCreator()
    }
  }

  /**
   * Popup button label and enabled flag, parceled inline inside Data as a string and then an int.
   */
  data class PopupButton(
    @SerializedName("title") val title: String,
    @SerializedName("enabled") val enabled: Boolean
  ) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(title)
      out.writeInt(if (enabled) 1 else 0)
    }

    class LoyaltyProgressPopupButtonCreator : Parcelable.Creator<PopupButton> {
      override fun createFromParcel(parcel: Parcel): PopupButton {
        return PopupButton(parcel.readString(), parcel.readInt() != 0)
      }

      override fun newArray(size: Int): Array<PopupButton?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<PopupButton> = LoyaltyProgressPopupButtonCreator()
    }
  }

  /**
   * key is the JSON value decoded by the adapter, while parcels use the enum name instead.
   */
  enum class Status(val key: String) {
    Claimed("CLAIMED"),
    Unclaimed("CLAIMABLE"),
    InProgress("INPROGRESS"),
    Verifying("VERIFYING");

    companion object {

      // Read-only adapter that maps a status key to its Status
      fun newTypeAdpter(): TypeAdapter<Status> = object : TypeAdapter<Status>() {

        // Writing a Status back to JSON through this adapter always throws.
        override fun write(out: JsonWriter, value: Status?) {
          throw UnsupportedOperationException()
        }

        @Throws(IOException::class)
        override fun read(_in: JsonReader): Status {
          // A JSON null is rejected rather than turned into a null Status, because Data.status is
          // non-null.
          if (_in.peek() == JsonToken.NULL) {
            throw JsonParseException("Status must not be null!")
          } else {
            // Matching is exact and case-sensitive: "CLAIMABLE" yields Unclaimed, while "Claimed"
            // or any unlisted key throws.
            return when (val statusKey = _in.nextString()) {
              Claimed.key -> Claimed
              Unclaimed.key -> Unclaimed
              InProgress.key -> InProgress
              Verifying.key -> Verifying
              else -> throw JsonParseException("$statusKey is not a valid status!")
            }
          }
        }
      }
    }
  }

  class LoyaltyProgressCreator : Parcelable.Creator<LoyaltyProgress> {
    override fun createFromParcel(parcel: Parcel): LoyaltyProgress {
      // Marker 0 means data was never set, so the new instance keeps data uninitialized.
      val hasData = parcel.readInt() != 0
      return LoyaltyProgress().apply {
        // Reads Data inline through its CREATOR, mirroring the inline write in writeToParcel.
        if (hasData) data = Data.CREATOR.createFromParcel(parcel)
      }
    }

    override fun newArray(size: Int): Array<LoyaltyProgress?> {
      return kotlin.arrayOfNulls<LoyaltyProgress>(size)
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoyaltyProgress> = LoyaltyProgressCreator()
  }
}
