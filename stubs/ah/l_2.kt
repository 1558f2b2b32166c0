// Stand-in for the datatransport runtime's upload scheduler under the obfuscated name ah.l_2, as the
// app's core.repository.FunctionAdapter uses it: i is its client-metrics store, which the
// library keeps private. Nothing in the app creates one.
package ah

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore

class l_2(@JvmField val i: ClientHealthMetricsStore)
