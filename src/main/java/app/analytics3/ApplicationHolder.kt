/*
 * Wraps an Application instance in a read-only property for passing around.
 */
package app.analytics3

import android.app.Application

class ApplicationHolder(val application: Application)
