/*
 * Keeps the row's frame root, icon and title views in final fields set once by the constructor, so
 * callers reach them without further lookups; getRoot returns that same frame.
 */
package a6;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_social_contact; its creator looks the views up and hands them in.
 */
public final class SocialItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    public final ImageView ivSocial;
    public final TextView tvTitle;

    /**
     * No argument is checked here, so a null handed in stays null, even for the root marked
     * NonNull.
     */
    public SocialItemBinding(FrameLayout rootView,
            ImageView ivSocial,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivSocial = ivSocial;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
