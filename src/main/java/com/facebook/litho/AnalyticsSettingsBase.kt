package com.facebook.litho

import android.app.Application

/**
 * The app's own shared base of the analytics and clickstream settings classes, kept under the
 * name its subclasses use: a settings object made for an application, or a defaults holder.
 */
open class AnalyticsSettingsBase {
    constructor(application: Application?)

    constructor(defaultValue: Float?)
}
