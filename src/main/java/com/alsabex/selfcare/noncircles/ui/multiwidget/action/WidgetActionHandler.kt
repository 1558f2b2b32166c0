/*
 * An ActionHandler that also holds a PollingGameRC; disposal on destroy comes from the base class.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.action

import com.alsabex.fbrc.PollingGameRC

class WidgetActionHandler (val pollingGameRC: PollingGameRC) : ActionHandler()
