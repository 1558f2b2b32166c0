/*
 * Builds Material alert dialogs and a progress dialog from string resources, plain strings or
 * error data. Every alert-dialog factory funnels into buildDialog. It fills in a fallback message,
 * wires button callbacks or a single default dismiss button, and can turn supplied actions into
 * deep-link buttons. Error codes are resolved through two static SparseArray tables.
 * createExceptionDialog checks extendedErrorMessages first. errorMessages serves both it and
 * createErrorDialogForCode, and unknownErrorMessage is the fallback when neither table has the
 * code.
 */
package com.alsabex.selfcare.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import model.IndexedFunctionAdapter;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

public final class DialogUtils {

    /**
     * Error resources type for Error dialog.
     */
    public final static class ErrorMessage {
        /**
         * 0 means no local title: createDialogWithResIds shows none, and createExceptionDialog
         * takes the exception's title instead.
         */
        public final int titleResId;
        /**
         * 0 means no local message: buildDialog then shows the unknown-error text, and
         * createExceptionDialog takes the exception's message instead.
         */
        public final int messageResId;


        public ErrorMessage(int titleResId, int messageResId) {
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }
    }

    /**
     * Error codes mapped to a local title and message. Entries with title 0 show the message
     * alone. createErrorDialogForCode reads it directly, and createExceptionDialog uses it as its
     * second lookup.
     */
    public static final SparseArray<ErrorMessage> errorMessages = new SparseArray<>();
    public static final ErrorMessage unknownErrorMessage =
            new ErrorMessage(R.string.dialog_error_message_unknown_title,
                    R.string.dialog_error_message_unknown);

    static {
        errorMessages.append(-4,
                new ErrorMessage(R.string.dialog_error_title_network,
                        R.string.dialog_error_message_network));
        errorMessages.append(-3,
                new ErrorMessage(0,
                        R.string.dialog_error_message_no_connection));
        errorMessages.append(2,
                new ErrorMessage(0,
                        R.string.dialog_error_message_sim_id_not_found));
        errorMessages.append(1,
                new ErrorMessage(0,
                        R.string.dialog_error_message_version_key_invalid));
        errorMessages.append(3,
                new ErrorMessage(0,
                        R.string.dialog_error_message_credentials_incorrect));
        errorMessages.append(4,
                new ErrorMessage(0,
                        R.string.dialog_error_message_session_key_incorrect));
        errorMessages.append(5,
                new ErrorMessage(R.string.dialog_error_message_user_invalid_header,
                        R.string.dialog_error_message_user_invalid));
    }

    /**
     * Codes that createExceptionDialog checks first; the anonymous subclass fills it in its
     * initializer. The (0, 0) entries carry no local text, so for those codes the dialog shows the
     * exception's own title and message plus its actions. 40004 instead uses local strings.
     */
    public final static SparseArray<ErrorMessage> extendedErrorMessages = new SparseArray<ErrorMessage>() {
        {
            append(31, new ErrorMessage(0, 0));

            append(1001, new ErrorMessage(0, 0));
            append(32, new ErrorMessage(0, 0));
            append(70, new ErrorMessage(0, 0));
            append(71, new ErrorMessage(0, 0));
            append(72, new ErrorMessage(0, 0));
            append(74, new ErrorMessage(0, 0));
            append(76, new ErrorMessage(0, 0));
            append(77, new ErrorMessage(0, 0));
            append(78, new ErrorMessage(0, 0));
            append(79, new ErrorMessage(0, 0));
            append(80, new ErrorMessage(0, 0));
            append(89, new ErrorMessage(0, 0));

            append(40004,
                    new ErrorMessage(R.string.email_verification_duplicate_header,
                            R.string.email_verification_duplicate_message));
        }
    };

    public static AlertDialog createDialogWithResIds(Context context, int titleResId, int messageResId, final Runnable onPositiveClick, final Runnable onNegativeClick,
                                                     int positiveLabelResId, int negativeLabelResId) {
        // Ids of 0 or below become null, which buildDialog treats as absent: no title, or the
        // unknown-error message in place of the message.
        String title = titleResId > 0 ? context.getString(titleResId) : null;
        String message = messageResId > 0 ? context.getString(messageResId) : null;
        String positiveLabel = positiveLabelResId > 0 ? context.getString(positiveLabelResId) : null;
        String negativeLabel = negativeLabelResId > 0 ? context.getString(negativeLabelResId) : null;

        return buildDialog(context, title, message, onPositiveClick, onNegativeClick, positiveLabel, negativeLabel, null);
    }

    public static AlertDialog createAlertDialog(@StringRes int titleResId, Context context, @StringRes int messageResId) {
        // Both ids must be real resources, since getString throws for an unknown id. The empty
        // labels are never shown because, with no callbacks, buildDialog adds only its default
        // dismiss button.
        String title = context.getString(titleResId);
        String message = context.getString(messageResId);
        String positiveLabel = "";
        String negativeLabel = "";

        return buildDialog(context, title, message, null, null, positiveLabel, negativeLabel, null);
    }

    public static AlertDialog createDialog(Context context, String title, String message) {
        // Only title and message vary, and the single button is buildDialog's default dismiss
        // button.
        String positiveLabel = "";
        String negativeLabel = "";

        return buildDialog(context, title, message, null, null, positiveLabel, negativeLabel, null);
    }

    public static AlertDialog createDialogWithCallbacks(Context context, String title, String message, final Runnable onPositiveClick, final Runnable onNegativeClick,
                                                        String positiveLabel, String negativeLabel) {
        // Strings pass straight through. A button appears only for a non-null callback, labelled
        // with the matching string.
        return buildDialog(context, title, message, onPositiveClick, onNegativeClick, positiveLabel, negativeLabel, null);
    }

    public static AlertDialog buildDialog(Context context, String title, String message, final Runnable onPositiveClick, final Runnable onNegativeClick,
                                          String positiveLabel, String negativeLabel, List<IndexedFunctionAdapter.Action> actions) {
        // A null or empty message falls back to the unknown-error text, so the dialog always has a
        // message; an empty title is simply left out.
        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(context, R.style.CommonActionDialogTheme);
        if (!TextUtils.isEmpty(message)) {
            b.setMessage(message);
        } else {
            b.setMessage(R.string.dialog_error_message_unknown);
        }
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        //process buttons next
        if (onNegativeClick != null || onPositiveClick != null) {
            // Each callback runs before the dialog is dismissed. Exceptions from dismiss are
            // ignored, but an exception thrown by the callback propagates and skips the dismiss.
            if (onNegativeClick != null) {
                b.setNegativeButton(negativeLabel, (dialog, which) -> {
                    onNegativeClick.run();
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                });
            }
            if (onPositiveClick != null) {
                b.setPositiveButton(positiveLabel, (dialog, which) -> {
                    onPositiveClick.run();
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                });
            }
        } else {
            // With no callbacks, a single positive button labelled from
            // dialog_error_primary_button only dismisses.
            b.setPositiveButton(context.getString(R.string.dialog_error_primary_button), new DismissClickListener());
        }

        // Actions are added after the buttons above. At most three are used: the first through the
        // positive-button call, the second through the negative-button call, and the third as the
        // neutral button. Any further actions are ignored.
        if (actions != null && actions.size() > 0) {
            // The neutral CLOSE button has no listener, yet AlertDialog still dismisses on its
            // click. A third action replaces it.
            b.setNeutralButton("CLOSE", null);
            //mark the first three actions as the dialog buttons
            int actionIdx = 0;
            for (final IndexedFunctionAdapter.Action action : actions) {
                if (actionIdx == 0) {
                    // Setting the positive or negative button again replaces any button set from a
                    // callback above, so actions win. Each action button dismisses, then
                    // broadcasts DEEP_LINK_ACTION with the action's deepLink under "deep_link".
                    // Example: actions [A, B] give A as positive, B as negative and CLOSE as
                    // neutral.
                    b.setPositiveButton(action.label, (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent("com.alsabex.selfcare.au.action.DEEP_LINK_ACTION");
                        intent.putExtra("deep_link", action.deepLink);
                        context.sendBroadcast(intent);
                    });
                }

                if (actionIdx == 1) {
                    b.setNegativeButton(action.label, (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent("com.alsabex.selfcare.au.action.DEEP_LINK_ACTION");
                        intent.putExtra("deep_link", action.deepLink);
                        context.sendBroadcast(intent);
                    });
                }

                if (actionIdx == 2) {
                    final String text = action.label;
                    final DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent("com.alsabex.selfcare.au.action.DEEP_LINK_ACTION");
                        intent.putExtra("deep_link", action.deepLink);
                        context.sendBroadcast(intent);
                    };
                    b.setNeutralButton(text, clickListener);
                }
                actionIdx++;
            }
        }
        return b.create();
    }

    public static AlertDialog createErrorDialogForCode(int errorCode, Activity activity) {
        // Codes missing from errorMessages fall back to unknownErrorMessage; for example, -3 gives
        // the no-connection message with no title. No callbacks are passed, so the ok and retry
        // labels go unused and buildDialog shows its single dismiss button.
        ErrorMessage errorMessage = errorMessages.get(errorCode);

        if (errorMessage == null) {
            errorMessage = unknownErrorMessage;
        }

        return createDialogWithResIds(activity, errorMessage.titleResId, errorMessage.messageResId,
                null, null, R.string.ok, R.string.retry);
    }

    public static AlertDialog createErrorDialog(Context context, String errorMessage) {
        // A non-null message, even an empty one, is shown without a title, and an empty string
        // becomes the unknown-error text inside buildDialog. Only null uses the unknown title and
        // message.
        if (errorMessage != null) {
            return createDialog(context, null, errorMessage);
        }

        return createDialogWithResIds(context, unknownErrorMessage.titleResId, unknownErrorMessage.messageResId,
                null, null, R.string.ok, R.string.retry);
    }

    public static AlertDialog createExceptionDialog(Context context, InternalLayerException e) {
        // Resolves in this order: an extendedErrorMessages entry; then, for a non-zero code, the
        // exception's own text; then errorMessages; then unknownErrorMessage. A null exception
        // goes straight to the unknown dialog.
        ErrorMessage errorMessage = null;
        if (e != null) {
            int errorCode = e.getErrorCode();
            errorMessage = extendedErrorMessages.get(errorCode);
            if (errorMessage != null) {
                // Positive ids pick local text and 0 picks the exception's text, with the
                // exception's actions attached. Example: code 31 maps to (0, 0), so both parts
                // come from the exception, while 40004 uses two local strings.
                String title = errorMessage.titleResId > 0 ? context.getString(errorMessage.titleResId) : e.getErrorTitle();
                String message = errorMessage.messageResId > 0 ? context.getString(errorMessage.messageResId) : e.getErrorMessage();
                return buildDialog(context, title, message, null, null, "", "", e.getActionsData());
            } else if (errorCode != 0) {
                // server-provided title and message take precedence over the local ones
                String title = e.getErrorTitle();
                String message = e.getErrorMessage();
                // The exception's text is used if either the title or the message is non-empty. If
                // both are empty, the code falls through to the local table; for example, code 3
                // then shows the incorrect-credentials message.
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
                    return buildDialog(context, e.getErrorTitle(), e.getErrorMessage(), null, null, "", "", e.getActionsData());
                }
            }
            if (errorMessage == null) {
                // Code 0 skips the server branch and is looked up here. With no entry for 0, it
                // ends at unknownErrorMessage.
                errorMessage = errorMessages.get(errorCode);
            }
        }

        if (errorMessage == null) {
            errorMessage = unknownErrorMessage;
        }

        return createDialogWithResIds(context, errorMessage.titleResId, errorMessage.messageResId,
                null, null, R.string.ok, R.string.retry);
    }

    /**
     * Ids of 0 or below leave out the title or message. The dialog cannot be cancelled by back or
     * by tapping outside, so the caller must dismiss it.
     */
    public static ProgressDialog createProgressDialog(int titleResId, Context context, int messageResId) {
        String title = titleResId > 0 ? context.getString(titleResId) : null;
        String message = messageResId > 0 ? context.getString(messageResId) : null;

        ProgressDialog dialog = new ProgressDialog(context);

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }

        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return dialog;
    }
}
