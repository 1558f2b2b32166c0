package webapi

/**
 * The Retrofit client on the Zendesk account's own host (the "zendesk_web" Retrofit); no screen
 * calls an endpoint of it yet.
 */
interface ZendeskWebApi
