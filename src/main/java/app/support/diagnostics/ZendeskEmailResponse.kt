package app.support.diagnostics

/** The e-mail ticket form's settings page (quilt "zendesk-email-aggregation"), as QuiltApi returns it. */
typealias ZendeskEmailResponse = ZendeskEmail
