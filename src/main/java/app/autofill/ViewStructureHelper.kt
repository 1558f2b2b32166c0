/*
 * Forwards child-count, child-creation, dimension and id calls to a ViewStructure unchanged.
 */
package app.autofill

import android.view.ViewStructure

/**
 * Wraps [ViewStructure] APIs.
 */
internal object ViewStructureHelper {
    fun addChildCount(structure: ViewStructure, size: Int) =
        structure.addChildCount(size)

    /**
     * The index usually comes from addChildCount; with 2 existing children, addChildCount(3)
     * returns 2, and slots 2 to 4 are filled here.
     */
    fun newChild(structure: ViewStructure, index: Int) =
        structure.newChild(index)

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) =
        structure.setDimens(left, top, scrollX, scrollY, width, height)

    fun setId(structure: ViewStructure, id: Int, packageName: String?, typeInfo: String?, entryInfo: String?) =
        structure.setId(id, packageName, typeInfo, entryInfo)
}
