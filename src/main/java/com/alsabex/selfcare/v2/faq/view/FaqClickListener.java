package com.alsabex.selfcare.v2.faq.view;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;

/**
 * Each click passes Unit to the channel held in invoke, which is set once at construction.
 */
public final class FaqClickListener implements View.OnClickListener {
    public final SendChannel<Unit> invoke;

    public FaqClickListener(SendChannel<Unit> channel) {
        this.invoke = channel;
    }

    @Override
    public final void onClick(View view) {
        boolean failed = ChannelsKt.trySendBlocking(this.invoke, Unit.INSTANCE) instanceof ChannelResult.Failed;
    }
}
