/*
 * A single Rx Action with two jobs chosen by type. Type 0 dismisses a ProfileEditFragment's
 * progress dialog. Any other type handles a displayed message event: it logs an impression when
 * one is due and then hands the message to every registered listener. target is cast without a
 * check, so it must match type.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Dialog;
import android.util.Log;

import java.util.Collection;

public final class DismissOrImpressionRunnable implements io.reactivex.functions.Action {

    /**
     * 0=dismiss, otherwise impression
     */
    public final int type;
    /**
     * Either a ProfileEditFragment or a ql.t_2, depending on type.
     */
    public final Object target;

    public DismissOrImpressionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                Dialog dialog = ((ProfileEditFragment) target).progressDialog;
                // Nothing is dismissed when the fragment holds no dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            default: {
                ql.t_2 event = (ql.t_2) target;

                ql.s0_2 displayCallbacks = event.f;
                ul.h_2 iamMessage = event.h;
                // This impression block runs only when iamMessage.b.a is false; the listener loop
                // below runs in both cases.
                if (!iamMessage.b.a) {
                    com.google.android.gms.tasks.Task<String> idTask = displayCallbacks.c.getId();
                    ah.i idListener = new ah.i(displayCallbacks, iamMessage);
                    idTask.addOnSuccessListener(displayCallbacks.g, idListener);
                    //for impression event
                    boolean shouldCountAsConversion;
                    // The conversion flag depends on the message kind. Modal, image-only and
                    // banner messages need their one field to make ql.s0_2.b return false. A card
                    // message needs both of its fields to do so. Any other kind logs an error and
                    // counts as false.
                    switch (iamMessage.a) {
                        case MODAL:
                            ul.i modalMessage = (ul.i) iamMessage;
                            shouldCountAsConversion = !ql.s0_2.b(modalMessage.g);
                            break;
                        case IMAGE_ONLY:
                            ul.g_2 imageOnlyMessage = (ul.g_2) iamMessage;
                            shouldCountAsConversion = !ql.s0_2.b(imageOnlyMessage.e);
                            break;
                        case BANNER:
                            ul.c_2 bannerMessage = (ul.c_2) iamMessage;
                            shouldCountAsConversion = !ql.s0_2.b(bannerMessage.g);
                            break;
                        case CARD:
                            ul.e cardMessage = (ul.e) iamMessage;
                            boolean primaryValid = !ql.s0_2.b(cardMessage.g);
                            boolean secondaryValid = !ql.s0_2.b(cardMessage.h);
                            shouldCountAsConversion = (primaryValid && secondaryValid) ? true : false;
                            break;
                        default:
                            Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.");
                            shouldCountAsConversion = false;
                            break;
                    }
                    displayCallbacks.c(iamMessage, "fiam_impression", shouldCountAsConversion);
                }
                //notify to listeners
                ql.l_2 provider = displayCallbacks.f;
                // Each value in provider.e gets an ik.j_2 built with 1 and the message, run on
                // provider.a.
                for (ql.l_2.e listener : provider.e.values()) {
                    provider.a.execute(new ik.j_2(listener, 1, iamMessage));
                }
                break;
            }
        }
    }
}
