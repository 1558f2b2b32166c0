package com.alsabex.selfcare.ui.fragment;

import android.view.View;

/**
 * A wrapper that posts a supplied {@link Runnable} to call when a View is clicked.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != null) {
            // Posting runs the action after the current click dispatch returns. A null action
            // makes the click a no-op.
            view.post(action);
        }
    }
}
