package ui.layout

interface LayoutSpec {
    /**
     * Declared with no return value.
     */
    fun getLayoutId()
}
