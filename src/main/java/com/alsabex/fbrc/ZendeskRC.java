package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ZendeskChatPayload;
import com.alsabex.fbrc.data.ZendeskDepartmentListPayload;

public interface ZendeskRC {
    @Config(key = "zendesk_chat_payload")
    ZendeskChatPayload getZenDeskChatPayload();

    @Config(key = "zendesk_department_list")
    ZendeskDepartmentListPayload getZendeskDepartmentList();
}
