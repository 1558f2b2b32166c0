package com.alsabex.selfcare.v2.priveria.services.model

/** Body of PriveRiaApi.loadCurrentFamilyUsage; the add-SIMs screen only passes it on as a loaded result. */
class ExistingChildResponse
