package com.alsabex.selfcare.ui.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import base.BaseLayout;
import eventmodel.Event;
import eventqueue.EventDispatcher;
import eventsink.BufferingEventSink;
import eventsink.EventSink;

/**
 * Class used to adapt a single callback to all parent interfaces of the class which needs the callback.
 */
public final class ToolbarCallbackAdapter implements Toolbar.OnMenuItemClickListener, BaseLayout.RefreshListener, EventSink {
    /**
     * The runtime type of target decides which callback may be used: each method casts it to a
     * different type and throws ClassCastException for any other.
     */
    public final Object target;

    public ToolbarCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void dispatchEvent(Event event) {
        EventDispatcher dispatcher = (EventDispatcher) target;
        // Holding the dispatcher lock keeps the pending-list add and the sink dispatch together,
        // so no other code locking the same dispatcher runs between them.
        synchronized (dispatcher) {
            // A buffering sink also keeps the event in the pending list
            if (dispatcher.sink instanceof BufferingEventSink) {
                dispatcher.pendingEvents.add(event);
            }
            dispatcher.sink.dispatchEvent(event);
        }
    }

    @Override
    public final void onRetry() {
        ((UpdateCreditCardWarningFragment) target).loadCreditCardState();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return ((BaseFragment.ToolbarHelper) target).fragment.onOptionsItemSelected(menuItem);
    }
}
