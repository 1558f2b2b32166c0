// Stand-in for a Firebase In-App Messaging stream step (not served by any registry here), under the
// obfuscated name a3.d_2 the app uses: passes on only campaigns that carry something to show.
package a3

import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class d_2 : Function<CampaignProto.ThickContent, MaybeSource<CampaignProto.ThickContent>> {
    override fun apply(content: CampaignProto.ThickContent): MaybeSource<CampaignProto.ThickContent> =
        if (content.C() == CampaignProto.ThickContent.PayloadCase.PAYLOAD_NOT_SET) Maybe.empty() else Maybe.just(content)
}
