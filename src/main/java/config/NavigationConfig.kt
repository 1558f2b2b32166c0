package config

/** The navigation controller's name for the main screen's ScreenMapper (TabConfig). */
typealias NavigationConfig = navigation.ScreenMapper
