/*
 * Forwards androidx lifecycle events to a MapLifecycleObserver: ON_RESUME calls onResumeMapView
 * and ON_PAUSE calls onPauseMapView, while every other event and any onAny dispatch do nothing.
 */
package com.alsabex.selfcare.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import ui.map.MapLifecycleObserver;

public class IMapView_LifecycleAdapter implements GeneratedAdapter {
    public final MapLifecycleObserver mapView;

    public IMapView_LifecycleAdapter(MapLifecycleObserver mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        // Each branch asks a present logger separately under its own method name, so approving the
        // resume call has no bearing on the pause call.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!flag || logger.approveCall("onResumeMapView", 1)) {
                mapView.onResumeMapView();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!flag || logger.approveCall("onPauseMapView", 1)) {
                mapView.onPauseMapView();
            }
        }
    }
}
