/*
 * Carries the bound tracker and LoyaltyBadgeAdapter into a debounced click listener set on each
 * badge row.
 */
package com.alsabex.quilt.adapter.cadapters

import com.alsabex.quilt.repo.model.components.TileProgressTracker
import com.alsabex.quilt.utils.DebouncedClickListener

class TileProgressClickListener(
    val tracker: TileProgressTracker,
    val adapter: LoyaltyBadgeAdapter
) : DebouncedClickListener()
