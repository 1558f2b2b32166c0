package ui.layout

class FixedLayoutSpec(val columns: Int, val rows: Int) : LayoutSpec{
    /**
     * Every fixed row shares one view type; columns and rows are held only.
     */
    override val layoutId: Int get() = 0
}
