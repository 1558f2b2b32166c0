/*
 * Lets a login screen report and start barcode scanning.
 */
package com.alsabex.selfcare.v2.login

interface LoginView {
    fun isScanningBarcode(): Boolean
    fun startBarcodeScan()
}
