// Stand-in for an obfuscated class under constraintlayout-compose's package (that library's Compose
// build is not on this class path): MainActivity only creates one and hands it to
// OnboardingController, which keeps it and reads nothing from it.
package androidx.constraintlayout.compose

class m
