/*
 * Builds the referral card on the bonus screen from a ReferralCardModel. inflateContent creates
 * the view holder, and bindReferralData fills in the image, title, description, code and buttons.
 * bindData swaps in a new model from fresh BonusScreenDataModel and binds again. Server banner
 * texts take priority over built-in strings, and the built-in description bolds the bonus amount.
 * Each bind can also post up to three delayed tasks on the view's handler, each gated by stored
 * flags: an edit-code tip, a quarterly share reminder and a referral-code tip.
 */
package app.bonus

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.PostedTask
import app.ui.card.BaseCardView
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.data.model.ReferralCardModel
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.ui.bills.ActionClickListener
import com.alsabex.selfcare.util.UsageFormatter
import helper.CardHelper
import preferences.PreferenceStore
import tasks.ActionTask
import java.util.Calendar

/**
 * isFirstReferral reads screenData's bonus history, and bindData never replaces screenData, so the
 * first-or-other choice always follows the data passed at construction.
 */
class ReferralCardView(context: Context, val screenData: BonusScreenDataModel, val listener: BonusCardCallback) : BaseCardView(context) {
    val cardIdFirst = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55"
    val cardIdOther = "a67550d6-3c8d-48da-963f-f15a9815a1cb"
    /**
     * Starts from the construction data, so hasAction and the action icon have a model before
     * bindData is first called.
     */
    var cardModel: ReferralCardModel = ReferralCardModel(screenData.referralDataModel, screenData.leaderScoreRating)
    var cardHelper: CardHelper? = null

    /**
     * Set once the edit-code tip has been posted, so later binds of this same view do not post it
     * again.
     */
    var tipShown = false

    /**
     * Looks up the card's child views once; inflateContent creates it, and every bind reads the
     * views through it.
     */
    inner class ReferralHolder(root: View) {
        val titleView: TextView = root.findViewById(R.id.referral_title)
        val codeView: TextView = root.findViewById(R.id.referral_code)
        val shareButton: TextView = root.findViewById(R.id.referral_share_button)
        val descriptionView: TextView = root.findViewById(R.id.referral_description)
        val editButton: ImageView = root.findViewById(R.id.referral_edit_code)
        val imageView: ImageView = root.findViewById(R.id.referral_image)

    }

    /**
     * Set only by inflateContent; bindData and bindReferralData need it to be set first, or
     * reading it throws.
     */
    lateinit var holder: ReferralHolder

    override fun getLayoutId(): Int {
        return R.layout.cc_referral_cardview
    }

    /**
     * Any other data type is ignored. A rebind replaces cardModel only, not screenData.
     */
    override fun bindData(baseData: BaseDataModel) {
        if (baseData is BonusScreenDataModel) {
            this.cardModel = ReferralCardModel(baseData.referralDataModel, baseData.leaderScoreRating)
            bindReferralData()
        }
    }

    /**
     * True only with a leader score rating, at least 3.0 GB of bonus data and no old referral
     * code; for example, 2.5 GB or any old code gives false. It drives the edit button's
     * visibility, the action icon and the edit tip.
     */
    override fun hasAction(): Boolean {
        return cardModel.leaderScoreRating != null && cardModel.leaderScoreRating.bonusDataGB >= 3.0 &&
                TextUtils.isEmpty(cardModel.referralDataModel.oldReferralCode)
    }

    override fun inflateContent(view: View) {
        holder = ReferralHolder(view)
        // Passing 0 removes the root view's background resource.
        rootView.setBackgroundResource(0)
        cardHelper = CardHelper()
        bindReferralData()
    }

    private fun bindReferralData() {
        // Actions are bound before the null check, so they are set even when there is no referral
        // data.
        bindActions()
        if (cardModel.referralDataModel == null) {
            return
        }

        if (isFirstReferral()) {
            holder.imageView.setImageResource(R.drawable.ic_first_referral)
        } else {
            holder.imageView.setImageResource(R.drawable.ic_other_referral)
        }

        // A non-empty server bannerTitle replaces the built-in first-friend or other-friend title.
        if (cardModel.referralDataModel.shareDetails == null || TextUtils.isEmpty(cardModel.referralDataModel.shareDetails.bannerTitle)) {
            if (isFirstReferral()) {
                holder.titleView.text = context.getString(R.string.referral_title_first_friend)
            } else {
                holder.titleView.text = context.getString(R.string.referral_title_other_friend)
            }
        } else {
            holder.titleView.text = cardModel.referralDataModel.shareDetails.bannerTitle
        }

        // Without server bannerText, the description is built locally: formatBonus output fills
        // the string resource, an old-code message is added after a blank line, and the bonus
        // amount is coloured and bolded.
        if (cardModel.referralDataModel.shareDetails == null || TextUtils.isEmpty(cardModel.referralDataModel.shareDetails.bannerText)) {
            var description = SpannableString("")
            var text: String
            if (isFirstReferral()) {
                holder.imageView.setImageResource(R.drawable.ic_first_referral)
                if (cardModel.referralDataModel.shareDetails == null || TextUtils.isEmpty(cardModel.referralDataModel.shareDetails.bannerTitle)) holder.titleView.setText(R.string.referral_title_first_friend)

                val friendBonus = formatBonus(cardModel.referralDataModel.firstReferralBonusDataModel, cardModel.referralDataModel.firstReferralIsRecurrent)
                val normalBonusData = formatBonus(cardModel.referralDataModel.bonusDataModel, cardModel.referralDataModel.isRecurrent)
                text = context.getString(R.string.referral_description_first_friend, friendBonus, normalBonusData)
                if (!TextUtils.isEmpty(cardModel.referralDataModel.oldReferralCode)) {
                    val oldMessage = context.getString(R.string.referral_old_code_message, cardModel.referralDataModel.oldReferralCode)

                    text = """
                    $text
                    
                    $oldMessage
                """.trimIndent()
                }
                // Styles friendBonus.length characters starting at offset 10 of the text;
                // styleSubstring leaves the text plain when it is too short.
                description = styleSubstring(text, 10, friendBonus.length)
            } else {
                holder.imageView.setImageResource(R.drawable.ic_other_referral)
                if (cardModel.referralDataModel.shareDetails == null || TextUtils.isEmpty(cardModel.referralDataModel.shareDetails.bannerTitle)) holder.titleView.setText(R.string.referral_title_other_friend)
                val normalBonusData = formatBonus(cardModel.referralDataModel.bonusDataModel, cardModel.referralDataModel.isRecurrent)
                text = context.getString(R.string.referral_description_other_friend, normalBonusData)
                if (!TextUtils.isEmpty(cardModel.referralDataModel.oldReferralCode)) {
                    val oldMessage = context.getString(R.string.referral_old_code_message, cardModel.referralDataModel.oldReferralCode)
                    text = """
                    $text
                    
                    $oldMessage
                """.trimIndent()
                }
                // Same styling, here from offset 5 over the normal bonus text.
                description = styleSubstring(text, 5, normalBonusData.length)
            }
            // The discount line is also concatenated onto the spanned description, so the styling
            // built above is kept.
            if (cardModel.referralDataModel.waivePrice != null) {
                val discountMessage = context.getString(R.string.referral_code_discount_message, UsageFormatter.formatSignedPrice(cardModel.referralDataModel.waivePrice))
                text = """
                $text
                
                $discountMessage
            """.trimIndent()
                description = SpannableString(TextUtils.concat(description, "\n\n", discountMessage))
            }
            holder.descriptionView.text = description
        } else {
            holder.descriptionView.text = cardModel.referralDataModel.shareDetails.bannerText
        }
        // With an empty code, the code view keeps whatever text it already had.
        if (!TextUtils.isEmpty(cardModel.referralDataModel.referralCode)) {
            holder.codeView.text = cardModel.referralDataModel.referralCode
        }

        // Share and edit clicks go to listener objects built with id 1 and this card.
        holder.shareButton.setOnClickListener(FaqClickListener(1, this))

        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
        // action.
        holder.editButton.visibility = if (hasAction()) View.VISIBLE else View.INVISIBLE
        holder.editButton.setOnClickListener(ActionClickListener(1, this))

        // show edit action tip if needed
        if (!tipShown) {
            val context = context.applicationContext
            // Posts the tip only while the user_guide flag is still false; this code only reads
            // that flag.
            if (hasAction() && !context.getSharedPreferences("user_guide", Context.MODE_PRIVATE)
                            .getBoolean("referral_code_edit_available_tip", false)) {
                tipShown = true
                handler.postDelayed(PostedTask(1, this), 1300)
            }
        }

        // show reminders once per quarter
        if (handler != null) {
            val prefs: PreferenceStore = AppPreferences2(context)
            val launchCount = prefs.getInt("launch_count")
            var reminderNeeded = !prefs.getBoolean("reminder_referral_code")
            val tapped = prefs.getBoolean("reminder_referral_code_has_tapped_share", false)
            val previousQuarter = prefs.getInt("reminder_referral_code_cached_quarter")
            // Maps the zero-based month to a quarter from 1 to 4: May is MONTH 4, and (4 + 1) / 3
            // = 1.67, which rounds up to 2.
            val currentQuarter = Math.ceil(((Calendar.getInstance().get(Calendar.MONTH) + 1).toFloat() / 3).toDouble()).toInt()
            // A stored 0 means no quarter has been cached yet. On a new quarter, the code stores
            // it, clears the reminder flag and forces reminderNeeded, so the reminder can show
            // once more that quarter.
            if (previousQuarter == 0 || previousQuarter != currentQuarter) {
                prefs.setInt(currentQuarter, "reminder_referral_code_cached_quarter")
                reminderNeeded = true
                prefs.setBoolean("reminder_referral_code", false)
            }
            // Needs more than 15 launches (16 passes, 15 does not), a pending reminder and no
            // recorded share tap.
            if (launchCount > 15 && reminderNeeded && !tapped) {
                handler.postDelayed(ActionTask(1, this), 1500)
            }
        }

        // show referral code tip while it has not been marked as seen
        if (handler != null) {
            val prefs: PreferenceStore = AppPreferences2(context)
            // Posted on every bind until the bonus_referral_code_tip flag is true; at 2000 ms it
            // runs after the 1300 ms and 1500 ms posts above.
            val referralCodeTipNeeded = !prefs.getBoolean("bonus_referral_code_tip")
            if (referralCodeTipNeeded) {
                handler.postDelayed(TaskRunnable(this, 0, prefs), 2000)
            }
        }
    }

    /**
     * 0 means no icon; the edit icon appears exactly when hasAction is true.
     */
    override fun getActionIcon(): Int {
        return if (hasAction()) {
            R.drawable.ic_profile_edit

        } else 0
    }

    override fun getTitle(): String? {
        return null
    }

    override fun isInfoHidden() = true

    override fun toggleCard(toShow: Boolean) {}

    /**
     * True when no bonus history entry has the referral type, including when the history is empty.
     */
    fun isFirstReferral(): Boolean {
        for (bonusHistoryModel in screenData.bonusHistoryList) {
            if (bonusHistoryModel.bonusType == BonusType.referral) {
                return false
            }
        }
        return true
    }

    /**
     * Formats the amount with its unit, or uses 200MB when there is no bonus data. Recurrent
     * bonuses get the monthly postfix with no space; others get a space and the one-month postfix.
     */
    fun formatBonus(bonusData: BasicDataModel?, recurrent: Boolean): String {
        var text = if (bonusData != null) {
            UsageFormatter.formatUsage(bonusData.value.toDouble(), bonusData.unit)
        } else {
            "200MB"
        }
        text += if (recurrent) {
            context.getString(R.string.monthly_postfix)
        } else {
            " " + context.getString(R.string.one_month_postfix)
        }
        return text
    }

    /**
     * Colours and bolds the characters from offset up to offset + length only when the text is
     * strictly longer than offset + length. For example, a 30-character text with offset 10 and
     * length 8 is styled from 10 to 18, but an 18-character text stays plain.
     */
    fun styleSubstring(text: String, offset: Int, length: Int): SpannableString {
        val str = SpannableString(text)
        val color = context.resources.getColor(R.color.black)
        if (str.length > offset + length && str.length > offset) {
            str.setSpan(ForegroundColorSpan(color), offset, offset + length, 0)
            str.setSpan(StyleSpan(Typeface.BOLD), offset, offset + length, 0)
        }
        return str
    }
}
