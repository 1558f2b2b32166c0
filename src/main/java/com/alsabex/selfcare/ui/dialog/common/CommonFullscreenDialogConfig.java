package com.alsabex.selfcare.ui.dialog.common;

/**
 * The content of a full-screen action dialog and the callbacks it posts: onClose when its close
 * button is tapped, onDismiss after it finishes, onComplete after a successful action.
 */
public class CommonFullscreenDialogConfig {
    public String title;
    public String subTitle;
    public String message;
    public String disclaimer;
    public String headerImageUrl;
    public int headerColorRes;
    public Runnable onClose;
    public Runnable onDismiss;
    public Runnable onComplete;
}
