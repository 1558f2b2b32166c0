/*
 * ViewHolder whose item view is the root of the given view binding.
 */
package com.alsabex.quilt.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T : ViewBinding, K>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
