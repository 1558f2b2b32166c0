/*
 * Base for widget models: each subclass passes its own fixed type string, and Gson fills type and
 * components from JSON.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget

import android.os.Parcelable
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.AbsComponent
import com.google.gson.annotations.SerializedName

/**
 * container for components
 */
abstract class AbsWidget(
    @SerializedName("type")
    private val type: String) : Parcelable {

    @SerializedName("components")
    var components: List<AbsComponent> = emptyList()
}
