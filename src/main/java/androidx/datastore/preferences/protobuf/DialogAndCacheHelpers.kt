package androidx.datastore.preferences.protobuf

import actionregistry.ActionHandlerRegistry
import actiontypes.ActionTypeHandler
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * The app's own helpers: an instance decodes a cache entry's payload,
 * and the static calls show and dismiss a fragment's dialogs and reach its host's action registry.
 */
class DialogAndCacheHelpers {

    /** The payload is stored as written, so it is read back as it is. */
    fun decode(payload: ByteArray): ByteArray = payload

    companion object {
        /** Shows dialog under tag in the fragment manager that holds host, where findFragmentByTag looks. */
        @JvmStatic
        fun showDialog(host: Fragment, dialog: DialogFragment, tag: String) {
            dialog.show(host.parentFragmentManager, tag)
        }

        /** Dismisses the dialog shown under tag beside host, if there is one. */
        @JvmStatic
        fun dismissDialog(host: Fragment, tag: String) {
            (host.parentFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
        }

        /** The action registry of the activity that holds host. */
        @JvmStatic
        fun hostActions(host: Fragment): HostActions = HostActions(host)
    }

    /** Adds a fragment's action handlers to its host activity's registry, if the host keeps one. */
    class HostActions(private val host: Fragment) {
        /** The handler stays registered while owner lives. */
        fun register(handler: ActionTypeHandler, owner: LifecycleOwner) {
            (host.activity as? ActionHandlerRegistry)?.registerActionHandler(handler, owner)
        }
    }
}
