package com.alsabex.selfcare.ui.dialog.common;

/**
 * The texts and colours that a caller hands to a BaseDialog through the dialog's static data slot,
 * and the task to run when the dialog is closed. A resource id of 0 means unset.
 */
public class CommonDialogBase {
    public String title;
    public String subtitle;
    public String message;
    public String headerTitle;
    public String body;
    public String extraInfo;
    public int toolbarColor;
    public int backgroundColor;
    public Runnable closeListener;
}
