package com.alsabex.selfcare.ui.dialog;

/**
 * Adds nothing to ResponseListener and relies entirely on the inherited behaviour.
 */
public final class PayOutstandingBillsCallback extends callbacks.ResultListener.ResponseListener {
}
