/*
 * Checks that a store update keeps its values when a listener is registered for the same key: the
 * Variable listening on "banner" must not stop "banner" to "on" from reaching the merged map.
 */
package app.variables

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Server variables arriving while a variable listens to them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VariableStoreTest {

    @Test
    fun updateWithAListenerKeepsTheMergedVariables() {
        val store = VariableStore(RuntimeEnvironment.getApplication(), null)
        store.listeners.put("banner", Variable<String>())
        store.updateVariables(hashMapOf<String, Any>("banner" to "on"))
        assertEquals(mapOf("banner" to "on"), store.merged)
    }
}
