package com.alsabex.selfcare.network.canceltermination

/** The termination helper, under the name the dialogs and Koin use. */
typealias TerminationApi = TerminationApis
