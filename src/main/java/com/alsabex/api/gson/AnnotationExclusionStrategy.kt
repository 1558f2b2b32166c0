/*
 * Makes Gson skip every field annotated with Initializer, while never excluding a whole class.
 */
package com.alsabex.api.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class AnnotationExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.annotations.any { it is Initializer }
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }
}
