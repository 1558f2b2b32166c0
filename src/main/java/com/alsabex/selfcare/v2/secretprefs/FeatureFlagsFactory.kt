/*
 * Creates flag objects from annotated interfaces. It checks for @Category, opens a
 * FeatureFlagDataStore for that category and returns a java.lang.reflect.Proxy whose calls go to
 * FeatureFlagsInvocationHandler. init must supply the context before any create call.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.Context
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import java.lang.reflect.Proxy

object FeatureFlagsFactory {

    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    inline fun <reified T : Any> create(): T {
        val catClass = T::class.java
        val catAnn = catClass.getAnnotation(Category::class.java)
        val preferenceStore = if (catClass.isInterface && catAnn != null) {
            FeatureFlagDataStore(context, catAnn)
        } else {
            null
        } ?: throw IllegalArgumentException("Class $catClass is not an interface or lacks @Category annotation")

        val invocationHandler = FeatureFlagsInvocationHandler(preferenceStore, catClass.simpleName)
        return Proxy.newProxyInstance(
            context.classLoader, arrayOf(T::class.java), invocationHandler
        ) as T
    }
}
