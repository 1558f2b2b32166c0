/*
 * Positive-button listener for the camera-permission-denied dialog that opens this app's system
 * details screen, where the permission can be granted by hand.
 */
package com.alsabex.selfcare.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class GoToAppSettingsListener implements DialogInterface.OnClickListener {
    public final ImageCaptureFragment parent;

    public GoToAppSettingsListener(ImageCaptureFragment imageCaptureFragment) {
        this.parent = imageCaptureFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.parent;
        // Opens the system settings page of this app
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the button is tapped.
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }
}
