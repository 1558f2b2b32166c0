package settings

/** A settings switch. */
interface ToggleItem {
    /** Holds the switch's state where the setting is stored. */
    interface Delegate {
        fun isInitialized(): Boolean
        fun setAutoBoost(enabled: Boolean)
        fun isChecked(): Boolean
    }
}
