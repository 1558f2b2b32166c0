/*
 * Drives the fingerprint icon and status text of the touch-ID dialog while
 * FingerprintManagerCompat reports authentication events to it. Errors, help and failed matches
 * show a red message that reverts to the hint 1600 ms later through the shared hintResetRunnable.
 * A match shows a green success state and, 1300 ms later, uses the authenticated cipher, finishes
 * the dialog and runs the passcode dialog data's dismiss action. The dialog owns starting and
 * stopping the listening: it sets cancellationSignal and cancelled when it resumes and pauses. The
 * success path casts the listener back to UserTouchIdValidateDialog, so the listener must be one.
 */
package com.alsabex.selfcare.ui.dialog.touchid;

import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import logging.AppLogger;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
public final class FingerprintAuthController extends FingerprintManagerCompat.AuthenticationCallback {

    public final ImageView iconView;
    public final TextView statusView;
    public final FingerprintManagerCompat fingerprintManager;
    public final AuthCallback listener;
    /**
     * Puts the status text, its colour and the icon back to the idle hint; showMessage reposts it,
     * so only the timer of the latest message restores the hint.
     */
    public final Runnable hintResetRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.setTextColor(ContextCompat.getColor(AmApplication.Companion.getInstance(),
                    R.color.colorEditTextHint));
            statusView.setText(statusView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };
    /**
     * Set by the dialog in onResume just before authenticate() and set back to null in onPause
     * after cancel(), so it is null whenever nothing is listening.
     */
    public CancellationSignal cancellationSignal;
    /**
     * True once the dialog has cancelled listening, so the error callback that the cancellation
     * itself produces shows no message.
     */
    public boolean cancelled;

    public FingerprintAuthController(FingerprintManagerCompat fingerprintManager,
                              ImageView iconView, TextView statusView, AuthCallback listener) {
        this.fingerprintManager = fingerprintManager;
        this.iconView = iconView;
        this.statusView = statusView;
        this.listener = listener;
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        // Skips the message when this error follows the dialog's own cancel in onPause.
        if (!cancelled) {
            showMessage(errString);
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the listener takes no action on errors
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Fires on each finger that does not match; listening goes on, and the text returns to the
        // hint 1600 ms later.
        showMessage(iconView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showMessage(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        // Drops a pending hint reset, so the success text is not replaced by the hint 1600 ms
        // after an earlier error.
        statusView.removeCallbacks(hintResetRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(ContextCompat.getColor(AmApplication.Companion.getInstance(),
                R.color.green));
        statusView.setText(
                statusView.getResources().getString(R.string.fingerprint_success));
        // The 1300 ms delay leaves the success state on screen before the dialog closes.
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // To pass the validation of Touch ID, encrypt some text with the authenticated cipher
                UserTouchIdValidateDialog dialog = (UserTouchIdValidateDialog) listener;
                try {
                    dialog.cipher.doFinal("Very secret message".getBytes());
                } catch (BadPaddingException | IllegalBlockSizeException e) {
                    AppLogger.tag("UserTouchIdValidateDialog").error("Failed to encrypt the data " +
                            "with the generated key." + e.getMessage());
                }
                // As on a verified passcode, the dialog closes and the caller's dismissAction runs.
                dialog.finish();
                UserPasscodeValidateDialog.UserPasscodeDialogData data = UserPasscodeValidateDialog.UserPasscodeDialogData.instance;
                if (data != null && data.dismissAction != null) {
                    data.dismissAction.run();
                }
            }
        }, 1300);

    }

    /**
     * Shows the text in red with the error icon and restarts the 1600 ms hint timer; e.g. failures
     * at 0 and 1000 ms bring the hint back at 2600 ms, because removeCallbacks drops the first
     * timer.
     */
    public void showMessage(CharSequence errString) {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusView.setText(errString);
        statusView.setTextColor(ContextCompat.getColor(AmApplication.Companion.getInstance(),
                R.color.red));
        statusView.removeCallbacks(hintResetRunnable);
        statusView.postDelayed(hintResetRunnable, 1600);
    }

    /**
     * Declares no methods; the controller uses its listener only after casting it to
     * UserTouchIdValidateDialog.
     */
    public interface AuthCallback {
    }
}
