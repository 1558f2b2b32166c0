/*
 * Renders a bonus card with a ring graph of used against total bonus data, a short text summary,
 * and a list of bonus history rows below it. inflateContent builds the view holders and then draws
 * with animation, while bindData swaps in new screen data and redraws without delay. Both paths go
 * through updateCard, which reads screenData again on every call. HistoryAdapter turns the history
 * list into rows, folding two or more referral bonuses into one summary row whose click hands the
 * referrals to the callback. The small holder classes look up child views once so updateCard can
 * reach them directly.
 */
package app.bonus

import adapter.BaseInfoAdapter
import adapter.BaseListAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.ui.card.BaseCardView
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.api.model.account.UnitType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment.BonusHistoryListener
import com.alsabex.selfcare.ui.widget.CustomDataGraph
import com.alsabex.selfcare.ui.widget.CustomGroupTextView
import com.alsabex.selfcare.ui.widget.GraphAngleUpdateListener
import com.alsabex.selfcare.ui.widget.GraphUpdateListener
import com.alsabex.selfcare.util.CommonUtils
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.util.ViewUtils
import graph.GraphAnimatorListener
import logging.AppLogger
import java.util.Collections
import java.util.Date

/**
 * screenData is replaced by bindData and read again on each updateCard call, so it must hold the
 * model the card should show.
 */
class BonusGraphCardView(context: Context, var screenData: BonusScreenDataModel) : BaseCardView(context) {

    /**
     * Both holders are set in inflateContent and read by updateCard, so updateCard must not run
     * earlier or the lateinit access throws.
     */
    lateinit var views: CardViews
    lateinit var historyViews: HistoryViews

    /**
     * Stays null unless the context implements BonusHistoryListener, and then tapping the referral
     * summary row does nothing.
     */
    var callback: BonusHistoryListener? = null

    init {
        if (context is BonusHistoryListener) {
            callback = context
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bonus_code_layout
    }

    override fun getTitle(): String {
        return ""
    }

    override fun isInfoHidden() = true

    override fun hasAction() = false

    override fun createView(convertView: View?, inflater: LayoutInflater, parent: ViewGroup?): View {
        return super.createView(convertView, inflater, parent)
    }

    override fun inflateContent(view: View) {
        views = CardViews(view)
        historyViews = HistoryViews(view.findViewById(R.id.small_cardview))
        // The first draw passes true, so the graph animators start after a 1000 ms delay.
        updateCard(true)
    }

    /**
     * Null or any other model type is ignored, leaving the current screenData and views as they
     * are. New data is redrawn with no animation delay.
     */
    override fun bindData(data: BaseDataModel?) {
        if (data != null && data is BonusScreenDataModel) {
            screenData = data
            updateCard(false)
            bindActions()
        }
    }

    fun updateCard(canAnimate: Boolean) {
        // Without a usage model nothing is redrawn, not even the history list.
        val dashboard = screenData.dataUsageModel ?: return

        val ctx = context

        if (views.root != null) {
            val prefs = AppPreferences2(ctx)
            val key = "bonus_active_bonuses_tip"
            // The runnable is posted 2000 ms later, and only while the preference for this key
            // reports it as not shown. It receives this card and the preferences.
            if (!prefs.isShown(key)) {
                views.root.postDelayed(GuideTipRunnable(this, prefs), 2000L)
            }
        }

        AppLogger.tag("BonusCardView").debug("updateDataOnMinimizedCardView isValid: true")

        val data = dashboard.bonusData
        val miniViews = views.miniTotal

        val color = ctx.getResources().getColor(R.color.circlesText_02)
        miniViews.dataTypeInfo.setTextColor(color)
        miniViews.dataTypeInfo.setText(ctx.getResources().getString(R.string.data_type_total))

        // Kilobytes are the fallback unit when there is no bonus data, and every figure then shows
        // zero.
        val unit = if (data != null) data.unitType else UnitType.kilobyte
        val prefix = ctx.getString(R.string.dashboard_remaning_data_postfix)

        // Values are truncated to Int before formatting, so fractional amounts are dropped.
        var dataLeft = 0

        var p = data?.dataLeft
        if (p != null) {
            dataLeft = p.toInt()
        }

        val dataLeftString = UsageFormatter.formatUsage(dataLeft.toDouble(), unit)

        // The same variable is reused for the total, adding left and used, each only when present.
        // Left 300 and used 100 show 300 remaining out of a total of 400.
        dataLeft = 0

        p = data?.dataLeft
        if (p != null) {
            dataLeft += p.toInt()
        }

        p = data?.dataUsed
        if (p != null) {
            dataLeft += p.toInt()
        }

        val totalString = UsageFormatter.formatUsage(dataLeft.toDouble(), unit)
        val template = ctx.getString(R.string.dashboard_remaining_data_postfix_format, dataLeftString, prefix)

        miniViews.dataLeftInfo.setPreText(template)
        miniViews.totalInfo.setText(totalString)

        // The ring's full size is left plus used. It is 0 when dataLeft is null, even if dataUsed
        // is set. The filled part is the used amount.
        val maxValue = data?.dataLeft?.let { it + (data?.dataUsed ?: 0) }?.toFloat() ?: 0f
        val currentValue = data?.dataUsed?.toFloat() ?: 0f
        val slices = arrayListOf(
            CustomDataGraph.DataSlice(currentValue, ctx.getResources().getColor(R.color.green),
                maxValue, ctx.getResources().getColor(R.color.green_light))
        )

        AppLogger.tag("BonusCardView").debug("updateDataUsesGraphView small: canAnimate : true")
        val delay = if (canAnimate) 1000L else 0L

        // Each slice becomes an arc; the first one starts at the top of the circle (270 degrees)
        val graph = views.graph
        val arcs = ArrayList<CustomDataGraph.Arc>()
        var sliceSum = 0f
        for (slice in slices) {
            sliceSum += slice.total
        }
        var previous: CustomDataGraph.Arc? = null
        for (slice in slices) {
            val arc = CustomDataGraph.Arc()
            arc.color = slice.color
            arc.backgroundColor = slice.backgroundColor
            val sliceTotal = slice.total
            // Each arc's share of the circle is its total over the sum of all totals, which comes
            // to 360 degrees for the single slice built above. progressSweep is the unused share:
            // left 300 and used 100 give sliceSum 400, sweep 360 and progressSweep 300 * 100 / 400
            // * 360 / 100 = 270.
            val sweep = if (sliceSum != 0f) sliceTotal * 100f / sliceSum * 360f / 100f else 360f
            arc.sweepAngle = sweep
            val value = slice.value
            arc.progressSweep = if (sliceSum != 0f) (sliceTotal - value) * 100f / sliceSum * 360f / 100f else 0f
            // Later arcs continue where the previous arc's sweep ends, while the first starts at
            // 270. endAngle adds the used fraction of this arc's sweep to its start, so used 100
            // of 400 gives 100 * 100 / 400 * 360 / 100 + 270 = 360.
            if (previous != null) {
                val start = previous.startAngle + previous.sweepAngle
                arc.initialAngle = start
                arc.style = 2
                arc.startAngle = start
                arc.endAngle = value * 100f / sliceTotal * sweep / 100f + start
            } else {
                arc.initialAngle = 270f
                arc.style = 2
                arc.startAngle = 270f
                arc.endAngle = value * 100f / sliceTotal * sweep / 100f + 270f
            }
            arcs.add(arc)
            previous = arc
        }
        graph.arcs = arcs
        graph.dataReady = true
        // animationIdle works as a toggle. When it is false, this call skips animating and sets it
        // true, so the next call animates again.
        if (!graph.animationIdle) {
            AppLogger.tag("CustomDataGraph").debug("animateGraph: ignore animation, previous animation is in progress")
            graph.animationIdle = true
        } else {
            graph.animationIdle = false
            // Each arc gets two animators with the same delay. One takes the sweep from 0 to
            // progressSweep, and the other takes the angle from 270 to endAngle. Only the angle
            // animator gets the GraphAnimatorListener.
            for (arc in arcs) {
                val sweepAnimator = ValueAnimator.ofFloat(0f, arc.progressSweep)
                sweepAnimator.addUpdateListener(GraphUpdateListener(graph, arc))
                CustomDataGraph.startAnimator(sweepAnimator, delay)
                val angleAnimator = ValueAnimator.ofFloat(270f, arc.endAngle)
                angleAnimator.addUpdateListener(GraphAngleUpdateListener(graph, arc))
                angleAnimator.addListener(GraphAnimatorListener(graph))
                CustomDataGraph.startAnimator(angleAnimator, delay)
                // The sweep animator already captured progressSweep as its end value, so the arc
                // can be reset to 0 before the delayed animation starts.
                arc.progressSweep = 0f
            }
        }

        // A new adapter is built on every call, and building it sorts screenData.bonusHistoryList
        // in place.
        val adapter = HistoryAdapter(ctx, screenData.bonusHistoryList, callback)
        historyViews.historyList.adapter = adapter
        ViewUtils.setListViewHeightToContent(historyViews.historyList)
        // Only an expanded card is resized. The large view is measured with no size limit, and its
        // height is animated from the current to the measured value only when it is already laid
        // out (height above 0) and the two differ.
        val largeView = if (!collapsed) viewHolder.root.findViewById<View>(R.id.large_cardview) else null
        largeView?.let {
            val currentHeight: Int = it.height
            it.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val measuredHeight: Int = it.measuredHeight

            AppLogger.tag("BaseCardView").debug("resizeBaseCardViewHeight : currentHeight : $currentHeight measuredHeight : $measuredHeight")
            if (currentHeight > 0 && currentHeight != measuredHeight) {
                val animator = ViewUtils.createHeightAnimator(it, currentHeight, measuredHeight)
                animator.start()
            }
        }

        // The disclaimer shows only when at least one history entry has leaderboardIncluded set.
        historyViews.disclaimer.visibility = if (adapter.hasLeaderboard) View.VISIBLE else View.GONE
        historyViews.disclaimer.setText(R.string.bonus_card_disclaimer)
    }

    /**
     * Rows keep the sorted order of non-referral bonuses and are followed by the referral row, if
     * any. One referral becomes a normal row built with showReferral true, while two or more
     * collapse into a ReferralTotalItem.
     */
    class HistoryAdapter(context: Context, history: MutableList<BonusHistoryModel>?, listener: BonusHistoryListener?) : BaseInfoAdapter(context) {

        var list: MutableList<BonusHistoryModel>? = null
        var hasLeaderboard = false

        init {
            // Null or empty history adds no rows and leaves list null and hasLeaderboard false.
            if (!CommonUtils.isEmptyList(history)) {
                history?.run {
                    // Collections.sort reorders the caller's list itself by BonusHistoryModel's
                    // natural ordering, and list keeps a reference to that same list.
                    Collections.sort(this)
                    list = this
                    val count = size
                    val referrals = mutableListOf<BonusHistoryModel>()
                    for (index in 0 until count) {
                        // A row object is built for every entry, including referrals, but only the
                        // non-referral rows are added.
                        val item = BonusHistoryItem(context, this[index], false)
                        if (this[index].bonusType != BonusType.referral) {
                            addItem(item)
                        } else {
                            referrals.add(this[index])
                        }

                        // Once any entry sets hasLeaderboard, it stays true.
                        if (!hasLeaderboard) {
                            hasLeaderboard = this[index].leaderboardIncluded
                        }
                    }

                    if (referrals.size == 1) {
                        addItem(BonusHistoryItem(context, referrals[0], true))
                    } else if (1 < referrals.size) {
                        val key = "bonus_history_referrals_last_viewed"
                        // Referrals added after this stored time count as new for the badge.
                        val millis = ApplicationLocalStore.getInstance().getLong(key)
                        val lastViewed = Date(millis)
                        var total = 0
                        var extra = 0f
                        var newCount = 0
                        for (index in 0 until referrals.size) {
                            val model = referrals[index]
                            val data = model.bonusData
                            val amount = data.amount
                            val usage = amount.toFloat()
                            // Small amounts get a 2.4% markup, which is taken off the sum again while it stays small
                            if (usage < 1.024E6f) {
                                // For amounts 1000 and 2000, adjusted is 24 and 48, total is 1024
                                // + 2048 = 3072 and extra is 72. Amounts of 1.024E6 or more add no
                                // markup.
                                val adjusted = 0.024f * usage
                                extra += adjusted
                                total += (usage + adjusted).toInt()
                            } else {
                                total += amount
                            }
                            // compareTo above 0 means strictly after the last viewed time, so an
                            // equal time is not counted as new.
                            if (model.bonusType == BonusType.referral && model.bonusAddedDate.compareTo(lastViewed) > 0) {
                                newCount += 1
                            }
                        }
                        // The markup is taken off only when the summed total is under 1.024E6.
                        // 1000 and 2000 drop back to 3000, but two amounts of 600000 give total
                        // 1228800 and extra 28800, so the total stays 1228800.
                        val usage = total.toFloat()
                        if (usage < 1.024E6f) {
                            total = (usage - extra).toInt()
                        }
                        // The row's image comes from the first referral in sorted order.
                        val image = referrals[0].bonusImageId
                        addItem(ReferralTotalItem(referrals, total, newCount, image, listener))
                    }
                }
            }
        }

        /**
         * Summary row for two or more referrals. Its data is fixed at construction, so bindData
         * has nothing to do.
         */
        private inner class ReferralTotalItem(
            private val list: MutableList<BonusHistoryModel>,
            private val totalUsage: Int,
            private val newCount: Int,
            private val bonusImageId: String?,
            private val listener: BonusHistoryListener?
        ) : BaseListAdapter() {

            lateinit var holder: ReferralItemHolder

            override fun getLayoutId(): Int {
                return R.layout.bonus_history_list_item_total_referrals
            }

            override fun createView(convertView: View?, inflater: LayoutInflater, parent: ViewGroup?): View {
                var convertView = convertView
                // A fresh view stores its holder in the tag, and a recycled one reads it back.
                // Because holder is a field, it refers to the view handled last.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.bonus_history_list_item_total_referrals, parent, false)
                    holder = ReferralItemHolder(convertView)
                    convertView.setTag(holder)
                } else {
                    holder = convertView.getTag() as ReferralItemHolder
                }
                val ctx = this@HistoryAdapter.context
                val text = ctx.getString(R.string.bonus_history_list_referrals, list.size.toString())
                holder.label.setText(text)
                holder.label.setTypeface(CommonUtils.getRobotoTypeface(true))

                // totalUsage is formatted as kilobytes.
                val usage = UsageFormatter.formatUsage(totalUsage.toDouble(), UnitType.kilobyte)
                val bonus = String.format("+ %s *", usage)
                holder.bonusData.setText(bonus)

                // The badge shows only when at least one referral is newer than the last viewed
                // time.
                if (newCount > 0) {
                    holder.badgeCount.setVisibility(View.VISIBLE)
                    holder.badgeCount.setText(ctx.getString(R.string.bonus_history_list_referrals_new_label, newCount.toString()))
                } else {
                    holder.badgeCount.setVisibility(View.GONE)
                }

                // The icon address is the shared base plus this row's image id. When the base is
                // empty, the request loads null.
                var requestBuilder = GlideHelper.withView(holder.image).loadString(if (TextUtils.isEmpty(BonusHistoryItem.iconUrl))
                    null
                else
                    BonusHistoryItem.iconUrl + bonusImageId)
                // A fallback drawable is shown when loading fails.
                requestBuilder.error(if (BonusType.referral == BonusType.birthday) R.drawable.ic_bonus_history_birthday else R.drawable.ic_bonus_history_referral)
                    .into(holder.image)

                // Tapping hands the full referral list to the listener, if there is one.
                holder.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        listener?.onHistoryLoaded(list)
                    }
                })

                return holder.root
            }

            override fun bindData(data: BaseDataModel?) {

            }

            inner class ReferralItemHolder(val root: View) {

                val label: TextView
                val bonusData: TextView
                val image: ImageView
                val badgeCount: TextView

                init {
                    label = root.findViewById(R.id.bonus_history_list_item_total_referrals_label)
                    bonusData = root.findViewById(R.id.bonus_history_list_item_total_referrals_bonus_data)
                    image = root.findViewById(R.id.bonus_history_list_item_total_referrals_image)
                    badgeCount = root.findViewById(R.id.bonus_history_list_item_total_referrals_notification_badge_count)
                }
            }
        }
    }

    /**
     * Holds the summary text views. Both grouped text views get bold green pre-text when built,
     * and the total text is made bold too.
     */
    class MiniTotalViews(root: View) {

        val dataLeftInfo: CustomGroupTextView
        val dataTypeInfo: TextView
        val totalInfo: CustomGroupTextView
        private val dashboardDotIndictor: View

        init {
            dataLeftInfo = root.findViewById(R.id.data_left_info_text)
            dataTypeInfo = root.findViewById(R.id.data_type_info_text)
            totalInfo = root.findViewById(R.id.total_info_text)
            dashboardDotIndictor = root.findViewById(R.id.data_dot_indicator)
            dataLeftInfo.setPreTextColorRes(R.color.green)
            dataLeftInfo.setPreTextBold(true)
            totalInfo.setPreTextColorRes(R.color.green)
            totalInfo.setPreTextBold(true)
            totalInfo.setTextColor(R.color.green)
            totalInfo.setTextBold(true)
        }
    }

    class HistoryViews(root: View) {
        val historyList: ListView
        val disclaimer: TextView

        init {
            historyList = root.findViewById(R.id.bonus_history_list)
            disclaimer = root.findViewById(R.id.bonus_disclaimer)
        }
    }

    /**
     * Keeps the card root, used for posting delayed work, the ring graph, and the summary views
     * found under mini_data_total.
     */
    class CardViews(root: View) {
        val root: View
        val graph: CustomDataGraph
        val miniTotal: MiniTotalViews

        init {
            this.root = root
            graph = root.findViewById(R.id.graphview_container)
            miniTotal = MiniTotalViews(root.findViewById(R.id.mini_data_total))
        }
    }
}
