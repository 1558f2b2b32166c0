/*
 * Dialog that shows a card number formatted for its detected type, with a matching type icon. Its
 * title, body and extra-info texts fall back to string resources when the shared data leaves them
 * empty. The data object is captured from the static instance when the dialog is constructed and
 * replaced in onCreate if missing; onCreate and the text getters then read it.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.CommonDialogBase;
import com.alsabex.selfcare.util.CommonUtils;

import cards.CardFormatter;
import crash.CrashReporter;

/**
 * Shows the card number and card type read from the static CreditCardDialogData.instance, which
 * the caller sets before launching.
 */
public class CreditCardUpdateDialog extends BaseDialog {
    public CreditCardViews views;
    /**
     * Read once, at construction, so CreditCardDialogData.instance must be set before the dialog
     * starts; a later assignment is not seen.
     */
    public CreditCardDialogData data = CreditCardDialogData.instance;

    @Override
    public final int getLayoutResId() {
        return R.layout.update_creditcard_dialog_layout;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The getters dereference data without a check, so an empty object is put in place and the
        // unexpected launch is reported to CrashReporter.
        if (data == null) {
            data = new CreditCardDialogData();
            Throwable e = new Throwable("Somehow the credit card update dialog build is null!\nDialog creation is through unexpected calls.");
            CrashReporter.getInstance().report(e);
        }
        super.onCreate(bundle);
        this.views = new CreditCardViews(findViewById(android.R.id.content));
        this.views.doneButton.setOnClickListener(new CreditCardCloseListener(this));
        // The card type is detected from the raw number and drives both the prefix string and the
        // formatting.
        CreditCardType creditCardType = androidx.compose.foundation.text.ParseHelpers.parseCreditCardType(this.data.cardNumber);
        // American Express uses its own prefix string. Both prefixes receive the card number, and
        // the result is formatted according to the detected card type.
        this.views.numberText.setText(CardFormatter.format(creditCardType == CreditCardType.AMERICAN_EXPRESS ? getString(R.string.profile_credit_card_prefix_amex, new Object[]{this.data.cardNumber}) : getString(R.string.profile_credit_card_prefix, new Object[]{this.data.cardNumber}), creditCardType));
        // A detected type shows its icon from CommonUtils; NONE hides the image with GONE, freeing
        // its space.
        if (creditCardType != CreditCardType.NONE) {
            int creditCardIconResId = CommonUtils.getCreditCardIconResId(creditCardType);
            this.views.typeImage.setVisibility(View.VISIBLE);
            this.views.typeImage.setImageResource(creditCardIconResId);
            return;
        }
        this.views.typeImage.setVisibility(View.GONE);
    }

    @Override
    public final String getDialogTitle() {
        // Title, body and extra info each fall back to a string resource when empty or null; the
        // subtitle is returned as stored, null included.
        return !TextUtils.isEmpty(this.data.title) ? this.data.title : getString(R.string.credit_card_update_dialog_title);
    }

    @Override
    public final String getSubtitle() {
        return this.data.subtitle;
    }

    @Override
    public final String getBody() {
        return !TextUtils.isEmpty(this.data.body) ? this.data.body : getString(R.string.credit_card_update_dialog_subtitle);
    }

    @Override
    public final String getExtraInfo() {
        return !TextUtils.isEmpty(this.data.extraInfo) ? this.data.extraInfo : getString(R.string.credit_card_updated_extra_info);
    }

    /**
     * Carrier for the card fields plus the shared CommonDialogBase texts; the caller fills it and
     * stores it in instance.
     */
    public static final class CreditCardDialogData extends CommonDialogBase {
        public static CreditCardDialogData instance;
        public String cardHolderName;
        public String cardNumber;
    }

    public final class CreditCardViews {
        public final TextView numberText;
        public final ImageView typeImage;
        public final TextView doneButton;

        public CreditCardViews(View view) {
            this.numberText = (TextView) view.findViewById(R.id.credit_card_number);
            this.typeImage = (ImageView) view.findViewById(R.id.credit_card_type_image);
            this.doneButton = (TextView) view.findViewById(R.id.done_button);
        }
    }

}
