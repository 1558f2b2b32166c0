package ui.layout

interface LayoutSpec {
    /**
     * The view type a list shows this row with.
     */
    val layoutId: Int
}
