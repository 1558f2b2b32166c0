package com.alsabex.quilt.utils

import androidx.recyclerview.widget.RecyclerView
import l3.a_2

/**
 * The item view is the binding's root, so views are reached through binding.
 */
abstract class BindingViewHolder<T : a_2, K>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
