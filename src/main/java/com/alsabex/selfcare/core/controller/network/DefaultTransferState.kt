/*
 * State with no per-tick work, used for each test DownloadManager starts.
 */
package com.alsabex.selfcare.core.controller.network

import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class DefaultTransferState : TransferState() {

    override fun onTick() { /* no-op */
    }
}
