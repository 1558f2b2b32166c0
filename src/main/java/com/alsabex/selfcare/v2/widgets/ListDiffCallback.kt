/*
 * Diff callback for DiffListTransformer that compares two lists by element equality.
 */
package com.alsabex.selfcare.v2.widgets

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(val oldList: List<Any>, val newList: List<Any>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity and contents use the same equals test, so an edited item counts as a removal
        // plus an insertion, never as a change.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
