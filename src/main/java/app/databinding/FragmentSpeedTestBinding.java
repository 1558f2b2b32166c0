/*
 * Exposes fifteen views of an inflated LinearLayout-rooted tree as typed fields, found in one
 * mapBindings pass from the id-to-slot table. The layout binds no variables or observables:
 * setVariable accepts and drops any value, onFieldChange never reports a change, and
 * executeBindings only resets the dirty flags. inflate and bind go through DataBindingUtil, which
 * builds the instance with the public constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.airbnb.lottie.LottieAnimationView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_speed_test, the speed test screen of SpeedTestFragment.
 */
public final class FragmentSpeedTestBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Indices run from 1 to 15 with the root at 0, which is why the constructor asks mapBindings
     * for an array of 16.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIcon, 1);
        sViewsWithIds.put(R.id.iconView, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.actionButton, 4);
        sViewsWithIds.put(R.id.animationView, 5);
        sViewsWithIds.put(R.id.messageText, 6);
        sViewsWithIds.put(R.id.captionText, 7);
        sViewsWithIds.put(R.id.badgeText, 8);
        sViewsWithIds.put(R.id.footerText, 9);
        sViewsWithIds.put(R.id.leftImage, 10);
        sViewsWithIds.put(R.id.rightImage, 11);
        sViewsWithIds.put(R.id.buttonContainer, 12);
        sViewsWithIds.put(R.id.primaryButton, 13);
        sViewsWithIds.put(R.id.secondaryButton, 14);
        sViewsWithIds.put(R.id.tertiaryButton, 15);
    }

    public final ImageView closeIcon;
    public final ImageView iconView;
    public final TextView titleText;
    public final Button actionButton;
    /**
     * Comes from the Lottie library. The view with this id must be a LottieAnimationView or a
     * subclass, or the cast in the constructor throws ClassCastException.
     */
    public final LottieAnimationView animationView;
    public final TextView messageText;
    public final TextView captionText;
    public final TextView badgeText;
    public final TextView footerText;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final LinearLayout buttonContainer;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;

    public FragmentSpeedTestBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    /**
     * Each cast assumes the view at that index has the declared class. A wrong class fails here,
     * while an id absent from the layout leaves its field null.
     */
    private FragmentSpeedTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.closeIcon = (ImageView) bindings[1];
        this.iconView = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.actionButton = (Button) bindings[4];
        this.animationView = (LottieAnimationView) bindings[5];
        this.messageText = (TextView) bindings[6];
        this.captionText = (TextView) bindings[7];
        this.badgeText = (TextView) bindings[8];
        this.footerText = (TextView) bindings[9];
        this.leftImage = (ImageView) bindings[10];
        this.rightImage = (ImageView) bindings[11];
        this.buttonContainer = (LinearLayout) bindings[12];
        this.primaryButton = (Button) bindings[13];
        this.secondaryButton = (Button) bindings[14];
        this.tertiaryButton = (Button) bindings[15];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flags to 1 and schedules one executeBindings pass, which only clears them
        // again.
        invalidateAll();
    }

    @NonNull
    public static FragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params, and the caller must add
        // the returned root itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_speed_test, parent, attachToParent);
    }

    @NonNull
    public static FragmentSpeedTestBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_speed_test inflation. If a binding is already
        // tagged on it, that binding is returned.
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id and value and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
