package com.alsabex.selfcare.v2.main.onboarding

import onboarding.OnboardingRepository

/**
 * The main screen's onboarding state: preferences is the "onboarding" store that holds the
 * show_v2_onboarding flags. The second argument (androidx.constraintlayout.compose.m) is kept as
 * given; nothing here reads it.
 */
class OnboardingController(val preferences: OnboardingRepository, val options: Any)
