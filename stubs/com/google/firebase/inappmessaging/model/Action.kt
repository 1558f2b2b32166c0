// Stand-in for Firebase In-App Messaging's message model (not served by any registry here).
package com.google.firebase.inappmessaging.model

/** What a message's button or image opens; actionUrl may be absent. */
class Action(val actionUrl: String?)

enum class MessageType { UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD }
