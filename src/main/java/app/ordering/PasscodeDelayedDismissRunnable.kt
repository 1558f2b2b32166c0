package app.ordering

/** A section of AccountActions that is parsed whole; nothing reads its fields. */
class PasscodeDelayedDismissRunnable
