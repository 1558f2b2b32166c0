// Stand-in for a Google measurement SDK internal (the set of its flags) under the name the app gives
// it; app.support.NoOpHandler.getCount reads all, the flags known here. The measurement service is
// not rebuilt, so no flag is known.
package measurement

object MeasurementFlags {
    @JvmField
    val all: Set<String> = emptySet()
}
