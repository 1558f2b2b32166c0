/*
 * Koin definition that builds a ZendeskTicketChatHistoryViewModel, resolving its one dependency
 * from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ZendeskTicketChatHistoryVmDefinition : Function2<Scope, ParametersHolder, ZendeskTicketChatHistoryViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZendeskTicketChatHistoryViewModel {
        // get() infers the type from the constructor parameter and throws if the scope has no
        // matching definition.
        return ZendeskTicketChatHistoryViewModel(scope.get())
    }
}
