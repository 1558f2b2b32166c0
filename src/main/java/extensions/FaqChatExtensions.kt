package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import ui.map.MapFragmentFactory

/**
 * Opens the live chat (screen 2001) from the FAQ, its arguments holding the FAQ topic [token]
 * when there is one, the ids of the pages it was opened from and the [extras] tags. Returns the
 * chat screen, or null when this host does not open it.
 */
fun MapFragmentFactory.launchFaqChatFlow(
    token: String? = null,
    pageIds: ArrayList<String>,
    extras: HashMap<String, String>
): Fragment? {
    val args = Bundle()
    if (token != null) args.putString("faq_token", token)
    args.putStringArrayList("page_ids", pageIds)
    args.putSerializable("extras", extras)
    return createFragmentWithArgs(2001, false, args)
}
