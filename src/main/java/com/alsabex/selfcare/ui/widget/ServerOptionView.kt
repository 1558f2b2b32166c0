package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The server choice shown on the login screens. The chosen server's index (a ServerType ordinal,
 * 0 when none was chosen) is kept under "selected_server" in the "system" preferences.
 */
class ServerOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class ServerType {
        PRODUCTION,
        PREPROD,
        STAGING
    }
}
