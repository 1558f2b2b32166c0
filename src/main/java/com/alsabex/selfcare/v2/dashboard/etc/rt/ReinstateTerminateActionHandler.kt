package com.alsabex.selfcare.v2.dashboard.etc.rt

/** The reinstate and terminate actions' handler, under the name the main screen gives it. */
typealias ReinstateTerminateActionHandler = ActionHandler
