package com.alsabex.selfcare.ui.dialog;

/**
 * Adds nothing to DashboardDataListener.Subscriber and relies entirely on the inherited behaviour.
 */
public final class PayOutstandingBillsCallback extends app.listeners.DashboardDataListener.Subscriber {
}
