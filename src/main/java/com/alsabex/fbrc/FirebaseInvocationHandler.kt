package com.alsabex.fbrc

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Answers the calls of a remote config proxy through the method that loader builds for each
 * interface method; the methods of Object are answered by the handler itself.
 */
internal class FirebaseInvocationHandler(
    private val loader: (Method) -> RemoteConfigMethod<*>
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return method.invoke(this, *(args ?: emptyArray()))
        }
        return loader(method).invoke(args ?: emptyArray())
    }
}
