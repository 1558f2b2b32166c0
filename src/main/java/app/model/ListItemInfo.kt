/*
 * Contract for list entries that expose a display label and a count.
 */
package app.model

interface ListItemInfo {
    fun getLabel(): String
    fun getCount(): Int
}
