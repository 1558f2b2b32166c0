/*
 * Koin module that supplies the send-email-ticket view model and a new ContactRepo on each
 * request, with all arguments resolved by the container.
 */
package com.alsabex.selfcare.v2.faq.di

import com.alsabex.selfcare.v2.faq.repo.ContactRepo
import com.alsabex.selfcare.v2.faq.viewmodel.SendEmailTicketViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val	sendEmailTicketModule = module {
	viewModel { SendEmailTicketViewModel(get()) }
	factory { ContactRepo(get(), get(), get()) }
}
