/*
 * Finds the popup layout's fixed set of views once and keeps them as final fields, so a dialog can
 * fill them without further lookups. inflate builds the layout and passes its root to bind, which
 * looks up each view by id under the root and builds the binding only when all fourteen are found.
 * The private constructor leaves bind as the only way to make one, and a missing view ends in a
 * NullPointerException naming its resource.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.alsabex.commonui.views.LoadingTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsabex.selfcare.au.R;

/**
 * View binding of popup.
 */
public final class PopupBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final LoadingTextView btnSubmit;
    /**
     * A ConstraintLayout Group: setting its visibility sets that of every view it references, so
     * those views are shown or hidden together.
     */
    @NonNull
    public final Group groupPrice;
    /**
     * The three stubs are placeholders: inflating one replaces it in the hierarchy with its
     * layout, so the inflated views must be taken from what inflate returns, not from these
     * fields.
     */
    @NonNull
    public final ViewStub stubBundle;
    @NonNull
    public final ViewStub stubConsent;
    @NonNull
    public final ViewStub stubDisclaimer;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvBundlePrice;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvDisclaimerTitle;
    @NonNull
    public final TextView tvFooter;
    @NonNull
    public final TextView tvLearnMore;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Takes the root first and the rest in the same order as the fields and as the lookups in
     * bind.
     */
    private PopupBinding(ConstraintLayout rootView,
            ImageView btnClose,
            LoadingTextView btnSubmit,
            Group groupPrice,
            ViewStub stubBundle,
            ViewStub stubConsent,
            ViewStub stubDisclaimer,
            TextView tvAmount,
            TextView tvBundlePrice,
            TextView tvDescription,
            TextView tvDisclaimerTitle,
            TextView tvFooter,
            TextView tvLearnMore,
            TextView tvSubtitle,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSubmit = btnSubmit;
        this.groupPrice = groupPrice;
        this.stubBundle = stubBundle;
        this.stubConsent = stubConsent;
        this.stubDisclaimer = stubDisclaimer;
        this.tvAmount = tvAmount;
        this.tvBundlePrice = tvBundlePrice;
        this.tvDescription = tvDescription;
        this.tvDisclaimerTitle = tvDisclaimerTitle;
        this.tvFooter = tvFooter;
        this.tvLearnMore = tvLearnMore;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, as BaseBottomSheetDialog does before handing the root to
     * setContentView.
     */
    @NonNull
    public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent's layout parameters apply
        // to the root; attaching by hand afterwards keeps the returned view the layout's own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.popup, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id of the first view
        // not found.
        int id;
        // Lookups run in the fields' order; the first null leaves the block, skipping the
        // remaining lookups and the constructor.
        missingId: {
            id = R.id.btnClose;
            // The search covers the views under rootView, so the root's own id is not matched.
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            LoadingTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = R.id.groupPrice;
            Group groupPrice = ViewBindings.findChildViewById(rootView, id);
            if (groupPrice == null) {
                break missingId;
            }
            id = R.id.stubBundle;
            ViewStub stubBundle = ViewBindings.findChildViewById(rootView, id);
            if (stubBundle == null) {
                break missingId;
            }
            id = R.id.stubConsent;
            ViewStub stubConsent = ViewBindings.findChildViewById(rootView, id);
            if (stubConsent == null) {
                break missingId;
            }
            id = R.id.stubDisclaimer;
            ViewStub stubDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (stubDisclaimer == null) {
                break missingId;
            }
            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }
            id = R.id.tvBundlePrice;
            TextView tvBundlePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvBundlePrice == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvDisclaimerTitle;
            TextView tvDisclaimerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimerTitle == null) {
                break missingId;
            }
            id = R.id.tvFooter;
            TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
            if (tvFooter == null) {
                break missingId;
            }
            id = R.id.tvLearnMore;
            TextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
            if (tvLearnMore == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new PopupBinding((ConstraintLayout) rootView, btnClose, btnSubmit, groupPrice, stubBundle, stubConsent, stubDisclaimer, tvAmount, tvBundlePrice, tvDescription, tvDisclaimerTitle, tvFooter, tvLearnMore, tvSubtitle, tvTitle);
        }
        // For example, if btnClose is found but btnSubmit is not, id still holds R.id.btnSubmit
        // and getResourceName gives its full name in package:id/btnSubmit form, which ends the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
