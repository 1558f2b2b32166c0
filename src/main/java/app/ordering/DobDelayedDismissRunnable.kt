package app.ordering

/** A section of ProductDetailsResult that is parsed whole; nothing reads its fields. */
class DobDelayedDismissRunnable
