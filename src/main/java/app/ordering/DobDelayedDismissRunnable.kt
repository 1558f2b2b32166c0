package app.ordering

/** A section of ProductDetailsResult that is parsed whole; nothing reads its fields. */
class DobDelayedDismissRunnable {
    // Keeps no fields, so any two compare equal, as their parsed JSON would.
    override fun equals(other: Any?) = other is DobDelayedDismissRunnable

    override fun hashCode() = 0
}
