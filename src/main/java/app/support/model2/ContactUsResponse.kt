package app.support.model2

/** The help page's contact-us answer, as HelpApi returns it. */
typealias ContactUsResponse = ContactUsResp
