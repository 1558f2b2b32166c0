/*
 * Holds the delegates and the current item list for one data set, and caches which delegate index
 * serves each position so that each item is matched against the delegates only once.
 */
package adapter

data class AdaptersState(
    val adapters: List<IDelegateAdapter<Any>>,
    val data: List<Any>
) {

  /**
   * One slot per item, where -1 means not resolved yet; the array is sized from data at
   * construction, so a new list needs a new state.
   */
  val viewTypes = Array(data.size) { -1 }

  fun findAdapterIndex(position: Int): Int {
    val adapterIndex = viewTypes[position]
    if (adapterIndex != -1) return adapterIndex
    // The first delegate in list order that accepts the item wins; for example, if delegates 0 and
    // 2 both accept a String, that position gets 0.
    val selectedAdapterIndex = adapters.indexOfFirst { it.isForViewType(position, data) }
    if (selectedAdapterIndex != -1) {
      viewTypes[position] = selectedAdapterIndex
      return selectedAdapterIndex
    } else {
      error("Provide adapter for type ${data[position].javaClass} at position: $position")
    }
  }
}
