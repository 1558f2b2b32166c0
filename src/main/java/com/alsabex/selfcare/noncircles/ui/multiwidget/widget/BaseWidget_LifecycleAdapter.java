package com.alsabex.selfcare.noncircles.ui.multiwidget.widget;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.k_2;
import androidx.lifecycle.z_2;

public class BaseWidget_LifecycleAdapter implements k_2 {
    public final BaseWidget widget;

    public BaseWidget_LifecycleAdapter(BaseWidget widget) {
        this.widget = widget;
    }

    /**
     * Only ON_DESTROY reaches the widget; every other event, and any call with onAny set, is
     * ignored.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean onAny, z_2 logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With no logger, onDestroy always runs.
            if (!flag || logger.e("onDestroy")) {
                widget.onDestroy();
            }
        }
    }
}
