/*
 * Generic dialog activity configured through the static CustomDialogData.instance: show stores the
 * data object there and starts the activity, and the dialog copies it into a final field when
 * constructed. The BaseDialog getters map that data to title, texts, icon, colours and
 * cancelability. They fall back to defaults when data is null or a resource id is unset. onCreate
 * wires the primary button to CustomDialogClickListener. When a close action or secondary callback
 * exists, it also shows a second button and lays both out side by side.
 */
package com.alsabex.selfcare.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.CommonDialogBase;
import com.alsabex.selfcare.util.ViewUtils;

public class CustomDialog extends BaseDialog {
    public final CustomDialogData data = CustomDialogData.instance;
    public CustomDialogViews views;

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final String getDialogTitle() {
        // With no data, title and subtitle fall back to empty strings while the message becomes
        // null.
        return this.data != null ? this.data.title : "";
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final String getSubtitle() {
        return this.data != null ? this.data.subtitle : "";
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final String getMessage() {
        return this.data != null ? this.data.message : null;
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final Spannable getStyledText() {
        // Inverted relative to the text getters: configured dialogs get no styled or footer text,
        // and only a data-less dialog gets an empty one.
        if (this.data != null) {
            return null;
        } else {
            return new SpannableString("");
        }
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final String getFooterText() {
        if (this.data != null) {
            return null;
        }
        return "";
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final int getIconResId() {
        // Resource ids of 0 or below count as unset. Example: iconRes 0 gives ic_close_dark, while
        // a positive drawable id is used as is; the colour getters follow the same rule.
        return this.data == null || this.data.iconRes <= 0 ? R.drawable.ic_close_dark : this.data.iconRes;
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final int getBackgroundColorResId() {
        return this.data == null || this.data.backgroundColor <= 0 ? R.color.white : this.data.backgroundColor;
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final int getTextColorResId() {
        return this.data == null || this.data.textColor <= 0 ? R.color.circlesText_01 : this.data.textColor;
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final boolean isCancelable() {
        // Cancelable by default only without data; a data object leaves cancelable false unless it
        // is assigned.
        return this.data != null ? this.data.cancelable : true;
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final int getLayoutResId() {
        return R.layout.custom_dialog_layout;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // views is built before the null check, so the buttons are looked up even when the rest of
        // the setup is skipped.
        this.views = new CustomDialogViews(findViewById(android.R.id.content));
        if (this.data == null) {
            return;
        }
        // Centering applies to the content view held by the inherited dialogContainer, not to
        // these views.
        if (this.data.centered) {
            this.dialogContainer.contentView.setGravity(Gravity.CENTER);
        }
        // An empty primaryButtonText keeps whatever text the layout provides.
        if (!TextUtils.isEmpty(this.data.primaryButtonText)) {
            this.views.primaryButton.setText(this.data.primaryButtonText);
        }
        this.views.primaryButton.setOnClickListener(new CustomDialogClickListener(this));
        // The second button appears when either onCloseAction or secondaryCallback is set; with
        // both null the primary button keeps its layout parameters.
        if (!(this.data.onCloseAction == null && this.data.secondaryCallback == null)) {
            this.views.secondaryButton.setVisibility(View.VISIBLE);
            this.views.secondaryButton.setText(this.data.secondaryButtonText);
            this.views.secondaryButton.setOnClickListener(new CustomDialogButtonListener(this));
            // Both buttons get a 31dp height and weight 1, so they split the row evenly, at
            // MATCH_PARENT width. The inner margins are half of 16dp and the outer margins are 20dp. At
            // density 2.0 that gives a 62px height, 16px inner and 40px outer.
            int buttonHeight = ViewUtils.dpToPx(getApplicationContext(), 31.0f);
            ViewGroup.MarginLayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
            int dpToPx = ViewUtils.dpToPx(getApplicationContext(), 16.0f);
            int dpToPx2 = ViewUtils.dpToPx(getApplicationContext(), 20.0f);
            layoutParams.setMargins(dpToPx / 2, 0, dpToPx2, 0);
            this.views.primaryContainer.setLayoutParams(layoutParams);
            // The primary button fills its resized container in both directions.
            this.views.primaryButton.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup.MarginLayoutParams layoutParams2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight, 1.0f);
            // The secondary container's own padding is removed, so only the margins space it.
            this.views.secondaryContainer.setPadding(0, 0, 0, 0);
            layoutParams2.setMargins(dpToPx2, 0, dpToPx / 2, 0);
            this.views.secondaryContainer.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Both BaseDialog hooks are left empty; all setup happens in onCreate.
     */
    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final void onViewReady() {
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final void onPrepare() {
    }

    /**
     * Settings object for CustomDialog; the int fields are resource ids where 0 or less means the
     * default.
     */
    public static final class CustomDialogData extends CommonDialogBase {
        public static CustomDialogData instance;
        public Runnable onCloseAction;
        public Runnable dismissAction;
        public String primaryButtonText;
        public String secondaryButtonText;

        /**
         * Returns true when the dialog should finish after its button is pressed;
         * CustomDialogClickListener calls finish only on true.
         */
        public interface DismissInterceptor {
            boolean shouldFinish(CustomDialog customDialog);
        }

        public DismissInterceptor primaryCallback;
        public boolean cancelable;
        public int iconRes;
        public boolean centered;
        public int textColor;
        public DismissInterceptor secondaryCallback;

        /**
         * Stores this object as the shared instance before starting, because the dialog reads
         * instance when it is created. FLAG_ACTIVITY_NEW_TASK lets a
         * non-Activity context start it.
         */
        public final void show(Context context) {
            instance = this;
            Intent intent = new Intent(context, CustomDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final class CustomDialogViews {
        public final TextView primaryButton;
        public final TextView secondaryButton;
        public final RelativeLayout primaryContainer;
        public final RelativeLayout secondaryContainer;
        public final View contentView;

        public CustomDialogViews(View view) {
            this.contentView = view;
            this.primaryButton = (TextView) view.findViewById(com.stripe.android.R.id.dialog_button);
            this.secondaryButton = (TextView) view.findViewById(R.id.dialog_button_secondary);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_button_primary);
            ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.progress_button_secondary);
            this.primaryContainer = (RelativeLayout) view.findViewById(R.id.container_button_main);
            this.secondaryContainer = (RelativeLayout) view.findViewById(R.id.container_button_secondary);
        }
    }
}
