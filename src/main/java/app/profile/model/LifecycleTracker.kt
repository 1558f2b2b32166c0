package app.profile.model

/** Follows the app's moves between foreground and background; the application observes it. */
interface LifecycleTracker
