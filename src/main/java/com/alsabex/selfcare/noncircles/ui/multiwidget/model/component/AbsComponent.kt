/*
 * Parcelable base for components; each subclass passes its own fixed serialized type string.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.component

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

abstract class AbsComponent(

    @SerializedName("type") private val type: String

) : Parcelable
