package com.alsabex.selfcare.v2.priveria.services.model

/** Body of PriveRiaApi.checkEligibility; the add-SIMs screen only passes it on as a loaded result. */
class EligibilityDataResponse
