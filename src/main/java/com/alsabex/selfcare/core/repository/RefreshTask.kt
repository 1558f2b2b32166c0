package com.alsabex.selfcare.core.repository

class RefreshTask(val repository: TelcoRepositoryV4) : fp.a_2 {

    /**
     * The listener is read from the repository each run, not when the task is built.
     */
    override fun run() {
        repository.settingsListener.clearProfile()
    }
}
