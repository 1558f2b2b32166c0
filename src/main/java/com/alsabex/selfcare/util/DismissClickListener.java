/*
 * Dialog click listener that only dismisses the dialog, ignoring any exception from dismiss.
 */
package com.alsabex.selfcare.util;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
