package com.alsabex.selfcare.core.repository

import api.ProfileApi

/**
 * Holds both collaborators as given; nothing here combines or checks them.
 */
class DataPairHolder(val gateway: ProfileApi, val helper: VerificationTokenRepo)
