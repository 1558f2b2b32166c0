/*
 * Pairs a request status with an optional message; failures are built per call with their own
 * message.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

class NetworkState(val status: Status, val message: String?) {
    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        @JvmField
        val SUCCESS = NetworkState(Status.SUCCESS, "Success")
        @JvmField
        val RUNNING = NetworkState(Status.RUNNING, "Running")
    }
}
