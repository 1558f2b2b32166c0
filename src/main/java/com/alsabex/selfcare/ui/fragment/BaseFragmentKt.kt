package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import app.services.ServiceRegistry

abstract class BaseFragmentKt : Fragment() {

    /**
     * Resolved by Koin on first access; this throws if no ServiceRegistry is registered.
     */
    val helper: ServiceRegistry by inject()

    /** The fragment's arguments, or Bundle.EMPTY when it has none. */
    fun currentArguments(): Bundle = arguments ?: Bundle.EMPTY

    /** Puts args into the arguments in place; setArguments throws once the state is saved. */
    fun updateArguments(args: Bundle) {
        arguments?.putAll(args) ?: run { arguments = args }
    }
}
