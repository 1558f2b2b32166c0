/*
 * Holds a DiscoverInstrumentation instance as a read-only property.
 */
package app.discovery2

import app.analytics.poll.DiscoverInstrumentation

class DiscoveryConfig(val discoverInstrumentation: DiscoverInstrumentation)
