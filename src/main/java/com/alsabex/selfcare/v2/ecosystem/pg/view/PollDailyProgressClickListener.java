/*
 * On each click, logs one instrumentation resource event built from the poll_daily_progress_click
 * string resource, the number 56, UserAction.click and ViewIdentifierType.uuid, passing null for
 * the last two arguments.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view;

import android.view.View;

import app.instrumentation.model.InstrumentationLogger;

import com.alsabex.instrumentation.PageInstrumentationDispatcher;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.au.R;

public final class PollDailyProgressClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PageInstrumentationDispatcher pageInstrumentationDispatcher = InstrumentationLogger.manager;
        InstrumentationLogger.logResourceEvent(R.string.poll_daily_progress_click, 56, UserAction.click, ViewIdentifierType.uuid, null, null);
    }
}
