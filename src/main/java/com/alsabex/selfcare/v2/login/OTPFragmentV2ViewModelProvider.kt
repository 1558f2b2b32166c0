/*
 * Resolves a LoginFlowViewModel through Koin against the ViewModelStore of whatever the owner
 * returns, which is the fragment's activity via OTPFragmentV2ActivityProvider. This matches how
 * EmailSNSRegisterFragment resolves it. Invoke it only while the fragment is attached.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.alsabex.selfcare.v2.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import support.StringResolver

class OTPFragmentV2ViewModelProvider(
    private val fragment: Fragment,
    private val owner: OTPFragmentV2ActivityProvider,
    private val parameters: (() -> Any?)?
) : () -> Any? {

    private val qualifier: Qualifier? = null
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): Any {
        // The owner result is cast to ViewModelStoreOwner and a ClassCastException is thrown if it
        // isn't one.
        val viewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
        // extrasProducer is always null, so the fragment's default extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            LoginFlowViewModel::class, viewModelStore, null, extras,
            qualifier, StringResolver.scopeOf(fragment), parameters as ParametersDefinition?
        )
    }

}
