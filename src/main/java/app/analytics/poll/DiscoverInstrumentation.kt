package app.analytics.poll

/** Tracks the discover feed; nothing reports through it yet. */
interface DiscoverInstrumentation
