/*
 * Card for entering and submitting a promo code, with its title and layout taken from resources
 * and no action reported. inflateContent wraps the inflated layout in a PromoCodeInputHolder and
 * gives the validate button a PromoCodeSubmitClickListener holding this card; onPromoCodeResult
 * later applies the outcome, so it needs inflateContent to have run first. The holder keeps the
 * button enabled only while the trimmed input is non-empty and restores the ready state after each
 * result.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.compose.animation.core.AnalyticsHelpers;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.ViewUtils;

import app.bonus.PromoCodeSubmitClickListener;

import app.ui.card.BaseCardView;

import ui.map.PromoCodeWatcher;

public final class PromoCodeCard extends BaseCardView {
    public static final int DEFAULT_VALUE;
    /**
     * Null until inflateContent runs; onPromoCodeResult dereferences it, so calling that first
     * throws NullPointerException.
     */
    public PromoCodeInputHolder inputHolder;
    public final String promoCardId;
    public final String promoCodeId;
    public final PromoCodeListener listener;

    static {
        DEFAULT_VALUE = 0;
    }

    public interface PromoCodeListener {
        void onPromoCodeSubmitted(String str);
    }

    public PromoCodeCard(Context context, PromoCodeListener promoCodeListener) {
        super(context);
        this.promoCardId = "182f7427-ef4c-4a13-862f-4b2ca5a82dd8";
        this.promoCodeId = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55";
        this.listener = promoCodeListener;
    }

    @Override
    public String getTitle() {
        return this.context.getString(R.string.promo_card_title);
    }

    @Override
    public boolean hasAction() {
        return false;
    }

    @Override
    public void inflateContent(View view) {
        this.inputHolder = new PromoCodeInputHolder(view);
        PromoCodeSubmitClickListener promoCodeSubmitClickListener = new PromoCodeSubmitClickListener(this);
        this.inputHolder.validateButton.setOnClickListener(promoCodeSubmitClickListener);
    }

    /**
     * Success logs a promoCodeUsed analytics event, hides the keyboard and clears the field;
     * clearing runs the text watcher, which disables the validate button for the now empty text.
     */
    public void onPromoCodeResult(boolean success) {
        if (success) {
            AnalyticsHelpers.logEvent("promoCodeUsed", "Promo Code", "Promo Code Used", "", 0);
            ViewUtils.hideKeyboard(this.inputHolder.promoCodeInput);
            this.inputHolder.promoCodeInput.setText("");
        } else {
            // On failure the typed code is kept, and the field is made editable, clickable and
            // focused again.
            View view = this.inputHolder.promoCodeInput;
            view.setEnabled(true);
            view.setClickable(true);
            view.requestFocus();
        }
        // Runs on both outcomes, restoring button opacity, hiding the progress view and showing
        // the keyboard on the refocused input.
        this.inputHolder.resetInputState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.promo_code_layout;
    }

    public final class PromoCodeInputHolder {
        public final View progressView;
        public final EditText promoCodeInput;
        public final PromoCodeWatcher textWatcher;
        public final View validateButton;

        public void resetInputState() {
            this.validateButton.animate().setDuration(400).alpha(1.0f);
            this.progressView.setVisibility(View.GONE);
            this.promoCodeInput.setEnabled(true);
            this.promoCodeInput.requestFocus();
            this.promoCodeInput.setClickable(true);
            ViewUtils.showKeyboard(this.promoCodeInput);
        }

        public PromoCodeInputHolder(View view) {
            PromoCodeWatcher promoCodeWatcher = new PromoCodeWatcher() {
                // Enables the validate button only while the input has non-blank text
                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    // Example: " ab " trims to "ab", so the button is enabled and fades to full
                    // opacity over 500 ms; "   " trims to empty, giving a disabled button at 0.2
                    // alpha.
                    float f = 0.2f;
                    boolean hasText = !TextUtils.isEmpty(PromoCodeInputHolder.this.promoCodeInput.getText().toString().trim());
                    if (hasText) {
                        f = 1.0f;
                    }
                    PromoCodeInputHolder.this.validateButton.setEnabled(hasText);
                    PromoCodeInputHolder.this.validateButton.animate().setDuration(500L);
                    PromoCodeInputHolder.this.validateButton.animate().alpha(f);
                }
            };
            this.textWatcher = promoCodeWatcher;
            this.validateButton = view.findViewById(R.id.validate_button);
            this.progressView = view.findViewById(R.id.progress);
            this.promoCodeInput = (EditText) view.findViewById(R.id.promo_code_input_text);
            // The watcher reads validateButton and promoCodeInput whenever text changes, so it is
            // attached only after both fields are assigned.
            this.promoCodeInput.addTextChangedListener(promoCodeWatcher);
            // Filters apply to later edits: letters are upper-cased and input stops at 18
            // characters, so a pasted 20-character code keeps only its first 18.
            this.promoCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(18)});
            this.promoCodeInput.setOnTouchListener(new PromoCodeInputTouchListener(this));
            this.promoCodeInput.setFocusable(true);
        }
    }

    @Override
    public void bindData(BaseDataModel baseDataModel) {
    }
}
