/*
 * Exposes two Zendesk payloads without checkUser: the chat resume settings and the list of
 * departments a user may pick.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ZendeskChatPayload
import com.alsabex.fbrc.data.ZendeskDepartmentListPayload

interface ZendeskRC {
    @get:Config(key = "zendesk_chat_payload")
    val zenDeskChatPayload: ZendeskChatPayload

    @get:Config(key = "zendesk_department_list")
    val zendeskDepartmentList: ZendeskDepartmentListPayload
}
