package com.alsabex.selfcare.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.k_2;
import androidx.lifecycle.z_2;

import ui.map.MapLifecycleObserver;

public class IMapView_LifecycleAdapter implements k_2 {
    public final MapLifecycleObserver mapView;

    public IMapView_LifecycleAdapter(MapLifecycleObserver mapView) {
        this.mapView = mapView;
    }

    /**
     * ON_RESUME maps to onResumeMapView and ON_PAUSE to onPauseMapView; other events are ignored.
     * When onAny is true, nothing runs.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean onAny, z_2 logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!flag || logger.e("onResumeMapView")) {
                mapView.onResumeMapView();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // When a logger is given, each call is gated on e() returning true.
            if (!flag || logger.e("onPauseMapView")) {
                mapView.onPauseMapView();
            }
        }
    }
}
