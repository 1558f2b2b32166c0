/*
 * Builds a referral card from a bonus-screen model that carries only share details, inflates it
 * into a throwaway FrameLayout, and reads back the title text the card shows.
 */
package app.bonus

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The referral card of a subscriber who has referred nobody yet, with the app's own description under the server's title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralCardViewTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every other model field is zero, empty or null and the refer callback does nothing, so
     * whatever title the card shows can only come from the share details passed in.
     */
    private fun card(share: ReferralDataModel.ShareDetails?) = ReferralCardView(context,
        BonusScreenDataModel(ReferralDataModel(0, "ANN5", null, null, false, null, false, ArrayList(), share, null, null),
            null, ArrayList(), null, null, null, null),
        object : BonusCardCallback { override fun onReferClick() {} }
    ).createView(null, LayoutInflater.from(context), FrameLayout(context))

    @Test
    fun serverBannerTitleStaysWithoutServerBannerText() {
        // Only the fourth share-detail string is non-empty, so the check is that the empty strings
        // around it do not replace that title.
        val view = card(ReferralDataModel.ShareDetails("", "", "", "Bring a friend along", "", "", "", ""))
        assertEquals("Bring a friend along", view.findViewById<TextView>(R.id.referral_title).text.toString())
    }
}
