package locator

import org.koin.java.KoinJavaComponent

/** Hands out the app's shared instances by class, from the Koin graph that AmApplication starts. */
class ServiceLocator private constructor() {

    fun <T : Any> get(clazz: Class<T>): T = KoinJavaComponent.get(clazz)

    companion object {
        private val instance = ServiceLocator()

        @JvmStatic
        fun getInstance(): ServiceLocator = instance
    }
}
