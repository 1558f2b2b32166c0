package com.alsabex.selfcare.noncircles.ui.multiwidget.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.AbsWidget
import com.google.gson.annotations.SerializedName
import model.BaseModel

class QuiltResponse() : BaseModel(), Parcelable {

  @SerializedName("widgets")
  var widgets: List<AbsWidget> = emptyList()

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The parcel holds one int and the widgets, which QuiltResponseCreator reads back; anything added
   * here must be read there in the same order.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
    out.writeList(widgets)
  }

  class QuiltResponseCreator : Parcelable.Creator<QuiltResponse> {
    override fun createFromParcel(parcel: Parcel): QuiltResponse {
      parcel.readInt()
      return QuiltResponse().apply { widgets = parcel.readArrayList(AbsWidget::class.java.classLoader) as List<AbsWidget> }
    }

    override fun newArray(size: Int): Array<QuiltResponse?> {
      return kotlin.arrayOfNulls<QuiltResponse>(size)
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<QuiltResponse> = QuiltResponseCreator()
  }
}
