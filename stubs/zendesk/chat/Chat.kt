// Stand-in for the Zendesk Chat SDK (zendesk.chat), which no registry here serves. Chat sessions
// run on Zendesk's remote service, which this build cannot reach: no session ever starts, so the
// chat state stays empty, while the visitor details, department and push token the app hands over
// are kept here.
package zendesk.chat

import android.content.Context
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

enum class Chat {
    INSTANCE;

    private var providers: Providers? = null

    fun init(context: Context, accountKey: String?) {
        providers = Providers()
    }

    fun providers(): Providers? = providers

    /** Forgets the visitor; a fresh set of providers starts without details. */
    fun resetIdentity() {
        if (providers != null) providers = Providers()
    }
}

class Providers {
    private val chat = ChatProvider()
    private val profile = ProfileProvider()
    private val push = PushNotificationsProvider()

    fun chatProvider(): ChatProvider = chat
    fun profileProvider(): ProfileProvider = profile
    fun pushNotificationsProvider(): PushNotificationsProvider = push
}

fun interface Observer<T> {
    fun update(value: T)
}

/** Holds the observers registered under it until [cancel]. */
class ObservationScope {
    internal val observers = mutableListOf<Observer<*>>()

    fun cancel() = observers.clear()
}

class ChatProvider {
    var department: String? = null
        private set

    /** No session can start without the remote service, so there is no chat state. */
    fun getChatState(): ChatState? = null

    fun observeChatState(scope: ObservationScope, observer: Observer<ChatState>) {
        scope.observers.add(observer)
    }

    fun setDepartment(name: String, callback: ZendeskCallback<Void>?) {
        department = name
        callback?.onSuccess(null)
    }

    fun clearDepartment(callback: ZendeskCallback<Void>?) {
        department = null
        callback?.onSuccess(null)
    }

    /** A rating belongs to a session, and none can start here. */
    fun sendChatRating(rating: ChatRating, callback: ZendeskCallback<Void>?) {
        callback?.onError(object : ErrorResponse {})
    }

    /** A rating comment belongs to a session too, so it is refused the same way. */
    fun sendChatComment(comment: String?, callback: ZendeskCallback<Void>?) {
        callback?.onError(object : ErrorResponse {})
    }
}

class ProfileProvider {
    var visitorInfo: VisitorInfo? = null
        private set
    val visitorTags = mutableListOf<String>()
    var visitorNote: String? = null
        private set

    fun setVisitorInfo(info: VisitorInfo, callback: ZendeskCallback<Void>?) {
        visitorInfo = info
        callback?.onSuccess(null)
    }

    fun addVisitorTags(tags: List<String>, callback: ZendeskCallback<Void>?) {
        visitorTags.addAll(tags)
        callback?.onSuccess(null)
    }

    fun setVisitorNote(note: String, callback: ZendeskCallback<Void>?) {
        visitorNote = note
        callback?.onSuccess(null)
    }
}

class PushNotificationsProvider {
    var pushToken: String? = null
        private set

    /** Chat pushes belong to a session, and none can start here, so no payload is one. */
    fun processPushNotification(data: Map<String, String>): PushData? = null

    fun registerPushToken(token: String?) {
        pushToken = token
    }
}

class ChatSession {
    fun sendPushToken(token: String?, callback: ZendeskCallback<Void>?) {
        callback?.onError(object : ErrorResponse {})
    }
}

class PushData(val type: Type, val timestamp: Long, val author: String?, val message: String?) {
    enum class Type { MESSAGE, END }
}

class ChatState(val isChatting: Boolean, val chatSessionStatus: ChatSessionStatus, val chatLogs: List<ChatLog>)

enum class ChatSessionStatus { STARTED, ENDED }

enum class ChatParticipant { AGENT, VISITOR }

enum class ChatRating { GOOD, BAD }

open class ChatLog(
    val type: Type,
    val chatParticipant: ChatParticipant,
    val createdTimestamp: Long,
    private val displayName: String?
) {
    fun getDisplayName(): String? = displayName

    enum class Type { MESSAGE, MEMBER_JOIN }

    class Message(chatParticipant: ChatParticipant, createdTimestamp: Long, displayName: String?, val message: String) :
        ChatLog(Type.MESSAGE, chatParticipant, createdTimestamp, displayName)
}

class VisitorInfo private constructor(val email: String?, val name: String?, val phoneNumber: String?) {
    class Builder {
        private var email: String? = null
        private var name: String? = null
        private var phoneNumber: String? = null

        fun withEmail(email: String?): Builder = apply { this.email = email }
        fun withName(name: String?): Builder = apply { this.name = name }
        fun withPhoneNumber(phoneNumber: String?): Builder = apply { this.phoneNumber = phoneNumber }
        fun build(): VisitorInfo = VisitorInfo(email, name, phoneNumber)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

enum class ChatMenuAction { END_CHAT }

enum class PreChatFormFieldStatus { REQUIRED, OPTIONAL }

/** The chat engine that the messaging screen runs. */
class ChatEngine private constructor() {
    companion object {
        @JvmStatic
        fun engine(): ChatEngine = ChatEngine()
    }
}

/** The pre-chat form and menu that the messaging screen would show. */
class ChatConfiguration private constructor() {
    class Builder {
        fun withChatMenuActions(vararg actions: ChatMenuAction): Builder = this
        fun withTranscriptEnabled(enabled: Boolean): Builder = this
        fun withOfflineFormEnabled(enabled: Boolean): Builder = this
        fun withPreChatFormEnabled(enabled: Boolean): Builder = this
        fun withNameFieldStatus(status: PreChatFormFieldStatus): Builder = this
        fun withEmailFieldStatus(status: PreChatFormFieldStatus): Builder = this
        fun withPhoneFieldStatus(status: PreChatFormFieldStatus): Builder = this
        fun withDepartmentFieldStatus(status: PreChatFormFieldStatus): Builder = this
        fun build(): ChatConfiguration = ChatConfiguration()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
