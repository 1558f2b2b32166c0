package coroutines.debug

import java.lang.reflect.Method

// Holds reflective method handles; EMPTY carries none, cache stays null until assigned
object MethodCache {
    @JvmField
    var cache: ReflectMethods? = null

    @JvmField
    val EMPTY: ReflectMethods = ReflectMethods(null, null, null)

    class ReflectMethods(val frameGetter: Method?, val frameSetter: Method?, val stackTraceGetter: Method?)
}
