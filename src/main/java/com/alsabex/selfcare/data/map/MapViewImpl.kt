/*
 * A plain View that implements MapLifecycleObserver; of its methods only setMapVisibility acts,
 * copying the given value onto the view's own visibility.
 */
package com.alsabex.selfcare.data.map

import android.content.Context
import android.os.Bundle
import android.view.View
import ui.map.MapLifecycleObserver

class MapViewImpl @JvmOverloads constructor(context: Context) :View(context), MapLifecycleObserver{

    override fun onResumeMapView() {

    }

    override fun onPauseMapView() {

    }

    fun setMapVisibility(visibility: Int) {
        this.visibility = visibility
    }

    fun setBundle(outState: Bundle) {

    }

}
