package com.alsabex.selfcare.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import app.userprefs.UserPreferences;

/**
 * Click handler for the profile edit screen: flags the fragment as paused, then shows its image
 * source dialog with or without the remove option.
 */
public final class NicknameClickListener implements View.OnClickListener {
    public final ProfileEditFragment fragment;

    public NicknameClickListener(ProfileEditFragment profileEditFragment) {
        this.fragment = profileEditFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.paused = true;
        ProfileEditFragment profileEditFragment = this.fragment;
        // The remove option is offered only when a local avatar exists and has not been removed
        profileEditFragment.showImageSourceDialog(!TextUtils.isEmpty(new UserPreferences(profileEditFragment.getAppContext()).getAvatarLocalPath()) && !profileEditFragment.imageRemoved);
    }
}
