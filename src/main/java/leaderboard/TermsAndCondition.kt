package leaderboard

import com.alsabex.api.model.common.Action
import json.FieldKey

/**
 * Title plus action parsed from JSON; each is null when absent.
 */
data class TermsAndCondition(
    @FieldKey("title") val title: String?,
    @FieldKey("action") val action: Action?
)
