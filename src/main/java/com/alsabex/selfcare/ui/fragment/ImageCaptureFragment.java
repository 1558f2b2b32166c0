/*
 * Base for screens that let the user pick or take a picture. showImageSourceDialog checks the
 * camera permission, requesting it if needed, then offers gallery, camera and optionally remove.
 * The dialog listener launches the chosen source against a temp file Uri made by
 * prepareTempImageUri. Results come back through onActivityResult and reach subclasses through
 * onImageSelected. The temp Uri is saved with the instance state so that a recreated fragment can
 * still resolve a camera result.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;

import androidx.core.content.FileProvider;
import logging.Logger;
import permissions.PermissionUtils;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class ImageCaptureFragment extends BaseActivityResultFragment {
    public boolean imageRemoved;
    /**
     * Content Uri of the current temp image; it is also the fallback result when the launched
     * activity returns no data.
     */
    public Uri imageTempUri;

    @Override
    public String getTagName() {
        return "ImageCaptureFragment";
    }

    /**
     * Only builds a Uri for a new file named by the current time, e.g. img_<millis>.jpg; the file
     * itself is not created. The authority must match a FileProvider declared for the app, or
     * getUriForFile throws IllegalArgumentException.
     */
    public final void prepareTempImageUri(Activity activity) throws IOException {
        File filesDir = AmApplication.getInstance().getFilesDir();
        File file = new File(filesDir, "/Circles/Images/.temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = "img_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File file2 = new File(file, fileName);
        this.imageTempUri = FileProvider.getUriForFile(activity, getAppContext().getPackageName() + ".ui.profile.GenericFileProvider", file2);
        file2.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 401: image picked from the gallery, 402: photo taken with the camera
        if (i2 == -1) {
            if (i != 401) {
                if (i == 402) {
                    Uri uri;
                    if (intent != null && intent.getData() != null) {
                        uri = intent.getData();
                    } else {
                        uri = this.imageTempUri;
                    }
                    Logger.tag("ImageCaptureFragment").debug("onActivityResult: REQUEST_CODE_IMAGE_CAPTURE, data = " + intent + ", uri = " + uri + ", mImageTempUri = " + this.imageTempUri);
                    onImageSelected(uri);
                }
            } else {
                Uri uri;
                if (intent != null && intent.getData() != null) {
                    uri = intent.getData();
                } else {
                    uri = this.imageTempUri;
                }
                Logger.tag("ImageCaptureFragment").debug("onActivityResult: REQUEST_CODE_IMAGE_PICK, data = " + intent + ", uri = " + uri + ", mImageTempUri = " + this.imageTempUri);
                onImageSelected(uri);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The Bundle is non-null only when the fragment is recreated, which restores the Uri saved
        // in onSaveInstanceState.
        if (bundle != null) {
            this.imageTempUri = (Uri) bundle.getParcelable("path");
            Logger.tag("ImageCaptureFragment").debug("onCreate: restore, mImagePath=%s", this.imageTempUri);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("path", this.imageTempUri);
    }

    public void onImageCaptureFailed() {
    }

    /**
     * Hook for subclasses; a null Uri means the user chose to remove the image.
     */
    public void onImageSelected(Uri uri) {
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 123) {
            // Granted results are 0 and denied ones -1, so a sum of 0 means every permission was
            // granted. An empty result becomes -1 and counts as denied.
            int sum = iArr.length > 0 ? IntStream.of(iArr).sum() : -1;
            if (sum == 0) {
                // After a granted request the dialog is reopened without the remove item, whatever
                // was asked for originally.
                showImageSourceDialog(false);
            } else {
                Logger.warn("User did not grant the following permissions: %s", Arrays.stream(strArr).collect(Collectors.joining(",")));
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 0);
                builder.setMessage(R.string.read_camera_permission_disabled);
                builder.setPositiveButton(android.R.string.ok, new GoToAppSettingsListener(this));
                builder.show();
            }
        } else {
            super.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    public final void showImageSourceDialog(boolean z) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            String[] strArr = {"android.permission.CAMERA"};
            if (!PermissionUtils.hasPermissions(activity, strArr)) {
                requestPermissions(strArr, 123);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
            // Item order must stay gallery, camera, remove, because ImagePickerDialogListener acts
            // on the index.
            ArrayList arrayList = new ArrayList();
            arrayList.add(getString(R.string.gallery));
            arrayList.add(getString(R.string.camera));
            if (z) {
                arrayList.add(getString(R.string.remove));
            }
            builder.setItems((CharSequence[]) arrayList.toArray(new String[0]), new ImagePickerDialogListener(this, activity));
            builder.create().show();
        }
    }
}
