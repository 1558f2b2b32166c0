// Stand-ins for Firebase In-App Messaging's message model (not served by any registry here), under the
// obfuscated names the app uses, with only the fields it reads.
package ul

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.MessageType

/** Campaign facts of a message: a is whether it is a test message. */
class CampaignMetadata(@JvmField val a: Boolean)

/** A message to show: a its type, b its campaign facts. */
abstract class h_2(@JvmField val a: MessageType, @JvmField val b: CampaignMetadata)

/** A banner; g is its action. */
class c_2(metadata: CampaignMetadata, @JvmField val g: Action?) : h_2(MessageType.BANNER, metadata)

/** A card; g and h are its primary and secondary actions. */
class e(metadata: CampaignMetadata, @JvmField val g: Action?, @JvmField val h: Action?) : h_2(MessageType.CARD, metadata)

/** An image-only message; e is its action. */
class g_2(metadata: CampaignMetadata, @JvmField val e: Action?) : h_2(MessageType.IMAGE_ONLY, metadata)

/** A modal; g is its action. */
class i(metadata: CampaignMetadata, @JvmField val g: Action?) : h_2(MessageType.MODAL, metadata)

/** A message with the trigger that fired it: a the message, b the trigger. */
class o_2(@JvmField val a: h_2, @JvmField val b: String)
