/*
 * When called, converts the view model's current email to national digits for the default region.
 */
package com.alsabex.selfcare.v2.login

import java.util.concurrent.Callable

class LoginFlowCallable(private val viewModel: LoginFlowViewModel) : Callable<String> {
    override fun call(): String {
        return LoginFlowViewModel.toNationalDigits(viewModel.email, LoginFlowViewModel.defaultRegionCode())
    }
}
