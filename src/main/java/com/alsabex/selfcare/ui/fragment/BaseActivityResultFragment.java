/*
 * Abstract fragment base whose onActivityResult and onCreate overrides only call super, leaving
 * subclasses such as the image capture fragment to extend them.
 */
package com.alsabex.selfcare.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

public abstract class BaseActivityResultFragment extends BaseFragment {
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
