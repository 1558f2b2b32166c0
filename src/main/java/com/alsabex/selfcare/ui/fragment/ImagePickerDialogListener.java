/*
 * Handles the choice made in the image source dialog built by ImageCaptureFragment, whose item
 * order fixes the indices. Gallery and camera first prepare a fresh temp Uri on the fragment. They
 * then start an activity from the fragment, so the result returns to its onActivityResult with
 * code 401 or 402. Remove marks the fragment and reports a null image.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import logging.Logger;

public final class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    public final ImageCaptureFragment parent;
    public final Activity activity;

    public ImagePickerDialogListener(ImageCaptureFragment imageCaptureFragment, FragmentActivity activity2) {
        this.parent = imageCaptureFragment;
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ImageCaptureFragment parent = this.parent;
        Activity activity = this.activity;
        // 0: gallery, 1: camera, 2: remove the image
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    parent.imageRemoved = true;
                    parent.onImageSelected(null);
                }
            } else {
                try {
                    // Any failure, whether creating the temp Uri or finding no app for the intent,
                    // is logged and reported through onImageCaptureFailed.
                    parent.prepareTempImageUri(activity);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    // The camera writes the photo to the temp Uri and needs the write grant on it;
                    // when its result carries no Uri, onActivityResult falls back to that same
                    // Uri.
                    intent.putExtra("output", parent.imageTempUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    parent.startActivityForResult(intent, 402);
                    Logger.tag("ImageCaptureFragment").debug("captureImage: mImageTempUri=%s", parent.imageTempUri);
                } catch (Exception e) {
                    Logger.tag("ImageCaptureFragment").error("captureImage: e=%s", e.getMessage());
                    parent.onImageCaptureFailed();
                }
            }
        } else {
            try {
                parent.prepareTempImageUri(activity);
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                // The gallery gets the same output extra, and its result also falls back to the
                // temp Uri when it returns no data.
                intent.putExtra("output", parent.imageTempUri);
                parent.startActivityForResult(intent, 401);
                Logger.tag("ImageCaptureFragment").debug("pickImage: mImageTempUri=" + parent.imageTempUri + ", type=image/*");
            } catch (Exception e) {
                Logger.tag("ImageCaptureFragment").error("captureImage: e=%s", e.getMessage());
                parent.onImageCaptureFailed();
            }
        }
    }
}
