/*
 * Defines a defaults type creatable only by subclasses, handing the base a null Float.
 */
package app.analytics3

import com.facebook.litho.AnalyticsSettingsBase

class AnalyticsDefaults protected constructor(): AnalyticsSettingsBase(null as Float?)
