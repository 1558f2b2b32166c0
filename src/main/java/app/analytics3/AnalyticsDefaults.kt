package app.analytics3

import com.facebook.litho.z2_2

/**
 * Protected constructor, so only subclasses can create an instance.
 */
class AnalyticsDefaults protected constructor(): z2_2(null as Float?)
