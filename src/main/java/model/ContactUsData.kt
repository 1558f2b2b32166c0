package model

/** The contact-us page's content, under the name the help view model gives it. */
typealias ContactUsData = app.support.model2.ContactUsResp
