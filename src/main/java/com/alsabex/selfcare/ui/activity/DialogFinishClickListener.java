/*
 * Dialog click listener that finishes the Activity given at construction; onClick looks at neither
 * the dialog nor the button index, so any button using it closes the activity.
 */
package com.alsabex.selfcare.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogFinishClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DialogFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int value = SplashAnimationActivity.ZERO_CODE;
        this.activity.finish();
    }
}
