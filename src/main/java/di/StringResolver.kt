package di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * The container lookups behind the app's lazy inject delegates: the Koin that a component was
 * started with, asked for one class with an optional qualifier.
 */
object StringResolver {
    fun getKoin(component: ComponentCallbacks): Lookup = Lookup(component.getKoin())

    fun getScope(component: ComponentCallbacks): Lookup = getKoin(component)

    class Lookup(private val koin: Koin) {
        /** The parameters are not used: every delegate that comes here passes none. */
        fun <T : Any> get(parameters: Any?, clazz: KClass<T>, qualifier: Qualifier?): T = koin.get(clazz, qualifier)
    }
}
