package callbacks

/**
 * The host screen that opens fragments, under the name the bill history gives it (BillsAdapter
 * takes it as its callback).
 */
typealias BillHistoryCallback = ui.map.MapFragmentFactory
