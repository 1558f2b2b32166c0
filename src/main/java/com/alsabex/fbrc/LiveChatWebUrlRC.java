package com.alsabex.fbrc;

public interface LiveChatWebUrlRC {
}
