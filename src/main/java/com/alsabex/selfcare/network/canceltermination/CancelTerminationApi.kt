package com.alsabex.selfcare.network.canceltermination

/**
 * Retrofit service that Koin builds for the cancel-termination flow. The flow's two calls go
 * through RewardsApi (see TerminationApis), so it declares no endpoint of its own.
 */
interface CancelTerminationApi
