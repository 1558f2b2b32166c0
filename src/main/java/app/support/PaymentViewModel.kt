package app.support

import app.telemetry.ElementHierarchy

/** Builds the nested element hierarchy of a click-stream record. */
object PaymentViewModel {
    /** Nests each uuid around the ones before it, so the last one given is the outermost. */
    @JvmStatic
    fun c(uuids: List<String>): ElementHierarchy? {
        var hierarchy: ElementHierarchy? = null
        for (uuid in uuids) {
            hierarchy = ElementHierarchy(uuid = uuid, elementHierarchy = hierarchy)
        }
        return hierarchy
    }
}
