package com.alsabex.instrumentation

/** What a click-stream record's identifier names, sent by name with the record. */
enum class ViewIdentifierType {
    uuid,
    addon,
    applyCode,
    banner,
    boost,
    event,
    helpSearch,
    helpSearchResult,
    insurancePA,
    moviesWebTracking,
    pollingGame,
    referral,
    referralbanner,
    registration,
    shop,
    sphere,
    sphereOnboarding
}
