// Reflective reach into JVM-private members of the served Stripe SDK (payments-core, paymentsheet 20.2.0,
// stripe-3ds2-android 6.1.5). The app's copies of Stripe's compiled lambdas call these members, which
// Kotlin can't name from outside their class; these two helpers call the real members through java.lang.reflect.
package com.stripe.android

/** Calls the method [name] that [owner] declares (chosen by name and argument count) on [target]. */
fun callPrivate(owner: Class<*>, target: Any, name: String, vararg args: Any?): Any? =
    owner.declaredMethods.first { it.name == name && it.parameterTypes.size == args.size }
        .apply { isAccessible = true }.invoke(target, *args)

/** Reads the field [name] that [owner] declares on [target]. */
fun readPrivate(owner: Class<*>, target: Any, name: String): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(target)

/** Sets the field [name] that [owner] declares on [target] to [value]. */
fun writePrivate(owner: Class<*>, target: Any, name: String, value: Any?) =
    owner.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
