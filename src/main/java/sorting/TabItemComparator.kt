package sorting

/** Orders the bottom tabs by their order value, under the name the main screen gives it. */
typealias TabItemComparator<T> = app.menu.sort.BottomNavComparator<T>
