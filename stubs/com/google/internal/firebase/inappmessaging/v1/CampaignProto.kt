// Stand-in for the campaign messages of Firebase In-App Messaging (not served by any registry here):
// plain value classes with only the members the app calls, under the obfuscated names it calls them by.
package com.google.internal.firebase.inappmessaging.v1

class CampaignProto {

    /** A campaign as fetched: its payload, its test flag and the conditions that trigger it. */
    class ThickContent(
        private val payloadCase: PayloadCase,
        private val vanillaPayload: CampaignPayload?,
        private val experimentalPayload: CampaignPayload?,
        private val testCampaign: Boolean,
        private val triggeringConditions: List<TriggeringCondition>,
    ) {
        enum class PayloadCase { VANILLA_PAYLOAD, EXPERIMENTAL_PAYLOAD, PAYLOAD_NOT_SET }

        /** The experimental payload. */
        fun A(): CampaignPayload = experimentalPayload ?: CampaignPayload("")

        /** Whether this is a test campaign. */
        fun B(): Boolean = testCampaign

        /** Which payload this campaign carries. */
        fun C(): PayloadCase = payloadCase

        /** The triggering conditions. */
        fun E(): List<TriggeringCondition> = triggeringConditions

        /** The vanilla payload. */
        fun F(): CampaignPayload = vanillaPayload ?: CampaignPayload("")
    }

    /** A payload; A() is its campaign or experiment id. */
    class CampaignPayload(private val id: String) {
        fun A(): String = id
    }

    enum class Trigger { UNKNOWN_TRIGGER, APP_LAUNCH, ON_FOREGROUND }

    /** A named analytics event that triggers a campaign; z() is its name. */
    class Event(private val name: String) {
        fun z(): String = name
    }

    /** Either a built-in trigger (z()) or an analytics event (y()). */
    class TriggeringCondition(private val trigger: Trigger, private val event: Event) {
        fun y(): Event = event
        fun z(): Trigger = trigger
    }
}
