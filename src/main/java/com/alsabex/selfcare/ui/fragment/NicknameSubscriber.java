/*
 * Handles the profile lookup for ProfileEditFragment: on success it copies the nickname into
 * profileModel, and on error it leaves the model unchanged. Both paths refresh the nickname view.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.modules.login.api.model.user.UserProfile;

import logging.AppLogger;
import subscribers.ResultSubscriber;

public final class NicknameSubscriber extends ResultSubscriber {
    public final ProfileEditFragment fragment;

    public NicknameSubscriber(ProfileEditFragment profileEditFragment) {
        this.fragment = profileEditFragment;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        this.fragment.updateNicknameView();
        AppLogger.log("Error getting nickname, %s", th.toString());
    }

    @Override
    public final void onNext(Object obj) {
        // Items of any other type throw ClassCastException.
        UserProfile userProfile = (UserProfile) obj;
        this.fragment.profileModel.setNickname(userProfile.getNickName());
        this.fragment.updateNicknameView();
    }
}
