// Library names under obfuscated spellings: the Zendesk SDK's callback types (stand-ins).
package mo

typealias a_2 = com.zendesk.service.ErrorResponse
typealias f_2<T> = com.zendesk.service.ZendeskCallback<T>
