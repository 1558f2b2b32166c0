/*
 * Construction builds two maps keyed by WidgetType, each holding only a POLLING_GAME entry: a
 * DiscoveryConfig over dataSource and a PollingGameConverter.
 */
package widget.multi

import app.analytics.poll.DiscoverInstrumentation
import app.counter.delta.PollingGameConverter
import app.discovery2.DiscoveryConfig
import com.alsabex.selfcare.noncircles.ui.multiwidget.data.WidgetType
import com.google.gson.Gson

class WidgetRegistry(val dataSource: DiscoverInstrumentation) {
    init {
        // the registries are built here but not kept
        val configRegistry = mutableMapOf<WidgetType, DiscoveryConfig>().apply {
            put(WidgetType.POLLING_GAME, DiscoveryConfig(dataSource))
        }

        val converterRegistry = mutableMapOf<WidgetType, PollingGameConverter>().apply {
            // Each WidgetRegistry creates its own Gson instance for this converter.
            put(WidgetType.POLLING_GAME, PollingGameConverter(Gson()))
        }
    }
}
