package ui.layout

class FixedLayoutSpec(val columns: Int, val rows: Int) : LayoutSpec{
    /**
     * Returns nothing; columns and rows are held only.
     */
    override fun getLayoutId() {}
}
