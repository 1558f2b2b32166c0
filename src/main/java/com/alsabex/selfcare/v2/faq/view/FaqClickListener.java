package com.alsabex.selfcare.v2.faq.view;

import android.view.View;

import kotlinx.coroutines.channels.l_2;

import pp.j_2;

/**
 * Each click passes j_2.a to the channel held in invoke, which is set once at construction.
 */
public final class FaqClickListener implements View.OnClickListener {
    public final l_2 invoke;

    public FaqClickListener(l_2 channel) {
        this.invoke = channel;
    }

    @Override
    public final void onClick(View view) {
        boolean failed = this.invoke.w(j_2.a) instanceof kotlinx.coroutines.channels.g_2.b_2;
    }
}
