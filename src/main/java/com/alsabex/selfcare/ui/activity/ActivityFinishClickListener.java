/*
 * Dialog click listener that finishes the Activity passed to its constructor; onClick ignores both
 * the dialog and the button index, so every button wired to it closes that activity.
 */
package com.alsabex.selfcare.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinishClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivityFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int value = BarCodeCaptureActivity.defaultValue;
        this.activity.finish();
    }
}
