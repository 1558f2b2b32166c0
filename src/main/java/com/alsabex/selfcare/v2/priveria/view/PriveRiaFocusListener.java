package com.alsabex.selfcare.v2.priveria.view;

import android.view.View;

/**
 * The view and the focus state are ignored; every focus change triggers the same read.
 */
public final class PriveRiaFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only reads the static field, which initializes the fragment class.
        int ignored = PriveRiaDeliveryDetailsFragment.classInitFlag;
    }
}
