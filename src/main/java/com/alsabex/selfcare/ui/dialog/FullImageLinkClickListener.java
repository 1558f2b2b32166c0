/*
 * Handles taps on the full-image layout. With no link path or no image URL, it only dismisses the
 * dialog; otherwise it dismisses the dialog and passes the link path and title to the link
 * handler.
 */
package com.alsabex.selfcare.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import logging.AppLogger;

public final class FullImageLinkClickListener implements View.OnClickListener {

    public final FullImageDialog dialog;

    public FullImageLinkClickListener(FullImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppLogger.TagLogger logger = AppLogger.forTag("com.alsabex.selfcare.ui.dialog.l");
        logger.log("Link path is: " + dialog.linkPath);

        if (TextUtils.isEmpty(dialog.linkPath) || TextUtils.isEmpty(dialog.imageUrl)) {
            if (dialog.dialog != null) {
                dialog.dialog.dismiss();
            }
        } else {

            FullImageDialog.FullImageLinkHandler linkHandler = dialog.linkHandler;
            // Without a handler, a tap on a linked image does nothing and the dialog stays open.
            if (linkHandler != null) {

                if (dialog.dialog != null) {
                    dialog.dialog.dismiss();
                }

                linkHandler.onLinkClick(dialog.linkPath, dialog.linkTitle);
            }

        }

    }
}
