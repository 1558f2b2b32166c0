/*
 * Implements DiscoverInstrumentation with an empty body, adding nothing of its own.
 */
package app.analytics.poll

class NoOpPollTracker : DiscoverInstrumentation
