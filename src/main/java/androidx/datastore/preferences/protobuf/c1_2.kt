package androidx.datastore.preferences.protobuf

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * The app's own helpers that stand under this name: an instance decodes a cache entry's payload,
 * and the static calls show and dismiss a fragment's dialogs.
 */
class c1_2 {

    /** The payload is stored as written, so it is read back as it is. */
    fun decode(payload: ByteArray): ByteArray = payload

    companion object {
        /** Shows dialog under tag in the fragment manager that holds host, where findFragmentByTag looks. */
        @JvmStatic
        fun t(host: Fragment, dialog: DialogFragment, tag: String) {
            dialog.show(host.parentFragmentManager, tag)
        }

        /** Dismisses the dialog shown under tag beside host, if there is one. */
        @JvmStatic
        fun j(host: Fragment, tag: String) {
            (host.parentFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
        }
    }
}
