package com.alsabex.selfcare.ui.fragment

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import app.services.ServiceRegistry

abstract class BaseFragmentKt : Fragment() {

    /**
     * Resolved by Koin on first access; this throws if no ServiceRegistry is registered.
     */
    val helper: ServiceRegistry by inject()
}
