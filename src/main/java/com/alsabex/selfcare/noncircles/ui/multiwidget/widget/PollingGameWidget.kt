/*
 * Adds nothing to BaseWidget, inheriting its empty ON_DESTROY handler.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.widget

class PollingGameWidget : BaseWidget() {



}
