package onboarding

/** The main screen's name for the "onboarding" preference store. */
typealias OnboardingRepository = app.onboarding.OnboardingPrefs
