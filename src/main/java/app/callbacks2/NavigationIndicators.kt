package app.callbacks2

/** The "new" badges on the app's navigation items: each is shown until its screen is first seen. */
class NavigationIndicators {
    @JvmField
    val leaderboardIndicator = Indicator()

    /** One badge's state. */
    class Indicator {
        @Volatile
        private var shown = true

        fun isShown(): Boolean = shown

        fun setShown(shown: Boolean) {
            this.shown = shown
        }
    }
}
