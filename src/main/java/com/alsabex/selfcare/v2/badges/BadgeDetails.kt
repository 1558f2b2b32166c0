/*
 * Holds arguments for a badge detail dialog: nullable texts, an image URL or drawable, an action
 * and a tag, all unset by default.
 */
package com.alsabex.selfcare.v2.badges

import com.alsabex.api.model.common.Action
import app.listeners.DiscoverDialogFragment

class BadgeDetails : DiscoverDialogFragment.DiscoverDialogArgs() {
    val index: Int = -1
    var title2: CharSequence? = null
    var message: CharSequence? = null
    var imageUrl: String? = null
    /** A drawable resource for the badge; -1 shows none. */
    var image: Int = -1
    var challengeTitle: String? = null
    var subtitle: String? = null
    var action: Action? = null
    var tag: String? = null
}
