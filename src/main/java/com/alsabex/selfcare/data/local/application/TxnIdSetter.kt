/*
 * Contract for anything that can record a transaction id string.
 */
package com.alsabex.selfcare.data.local.application

interface TxnIdSetter {
    fun setTxnId(value: String)
}
