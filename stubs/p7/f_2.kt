// Stand-in for a Firebase In-App Messaging stream step (not served by any registry here), under the
// obfuscated name p7.f_2 the app uses: hands a campaign on with its rate-limit status. The rate-limit
// service is not rebuilt, so every campaign is handed on.
package p7

import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class f_2(private val manager: ql.n0_2, private val kind: Int, private val trigger: String) :
    Function<CampaignProto.ThickContent, MaybeSource<CampaignProto.ThickContent>> {
    override fun apply(content: CampaignProto.ThickContent): MaybeSource<CampaignProto.ThickContent> = Maybe.just(content)
}
