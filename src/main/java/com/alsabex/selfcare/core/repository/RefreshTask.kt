/*
 * Calls clearProfile on the repository's settings listener each time this RxJava Action runs.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Action

class RefreshTask(val repository: TelcoRepositoryV4) : Action {

    override fun run() {
        repository.settingsListener.clearProfile()
    }
}
