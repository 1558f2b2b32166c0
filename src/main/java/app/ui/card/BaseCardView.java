package app.ui.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.CardResetOrCreditCardTask;

import adapter.BaseListAdapter;
import app.bonus.BonusCardView;
import app.bonus.ReferralCardView;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.bills.ViewClickListener;
import com.alsabex.selfcare.util.ViewUtils;
import logging.AppLogger;

/**
 * Base card view for row based expanding cards. This class acts as a base for other components.
 */
public abstract class BaseCardView extends BaseListAdapter {

    /**
     * Flipped as soon as toggleCard starts an animation, not when it finishes.
     */
    public boolean collapsed = true; // initially closed

    // Used to ignore extra calls to card toggle once an animation is triggered
    public boolean canToggle = true;

    // height limit used when measuring the expanded view, -1 for none
    public int expandedHeight = -1;

    public LayoutInflater inflater;

    public final Context context;

    /** number of times view has been inflated for debugging optimization issues */
    public int inflateCount = 0;

    /** card view holder. set on bind view */
    public CardViewHolder viewHolder;

    /** posted shortly after a toggle animation ends */
    public final CardResetOrCreditCardTask resetRunnable = new CardResetOrCreditCardTask(3, this);

    /** listener for header and action button clicks */
    public final ViewClickListener clickListener = new ViewClickListener(1, this);

    public BaseCardView(Context context) {
        this.context = context;
    }

    @Override
    public final Object getViewHolder() {
        return viewHolder;
    }

    /**
     * Free to override, but by default makes the whole view header clickable.
     *
     * @return true to receive click events on header
     */
    public boolean isCollapsible() {
        // Header clicks are bound only when hasAction() is also true.
        return !(this instanceof ReferralCardView);
    }

    /**
     * Free to override, but by default makes the cards expandable.
     *
     * @return true if the card may expand
     */
    public boolean isExpandable() {
        return !(this instanceof ReferralCardView);
    }

    /**
     * Called to allow implementing classes to bind the inflated content view.
     */
    public abstract void inflateContent(View v);

    /**
     * Override this to determine whether the card uses the action button.
     *
     * @return boolean indicating whether the action button is needed
     */
    public abstract boolean hasAction();

    /**
     * @return string to display for the title of this card
     */
    public abstract String getTitle();

    /**
     * @return the icon to display on the card action button
     */
    public int getActionIcon() {
        // Returning 0 keeps whatever icon the action button already shows, since bindActions only
        // applies positive ids.
        return 0;
    }

    @Override
    public View createView(View v, LayoutInflater inflater, ViewGroup parent) {
        this.inflater = inflater;
        // A null view or one that is not a base card root is inflated fresh; a reused root keeps
        // its earlier content.
        if (v == null || v.getId() != R.id.bcvRoot) {

            v = inflater.inflate(R.layout.base_card_view, parent, false); // inflate without attaching to the parent
            AppLogger.tag("BaseCardView").verbose("%s: inflated %d times", getClass().getSimpleName(), ++inflateCount);
            viewHolder = new CardViewHolder(v);

            // A layout id of 0 or less means the card has no content to inflate.
            if (getLayoutId() > 0) {
                final int layoutId = getLayoutId();
                final View content;
                // With attachToRoot true, inflate returns the container itself, so inflateContent
                // gets dataContainer in both branches.
                if (viewHolder.dataContainer.findViewById(layoutId) == null) {
                    // only inflate once if needed
                    content = this.inflater.inflate(layoutId, viewHolder.dataContainer, true);
                } else {
                    // inflated already?
                    content = viewHolder.dataContainer;
                }
                inflateContent(content);
            }

            v.setTag(viewHolder);
        } else if (v.getId() == R.id.bcvRoot) {
            // The content is not re-inflated or rebound here; whatever the earlier inflation put
            // in the container is reused.
            viewHolder = new CardViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (CardViewHolder) v.getTag();
        }

        if (isInfoHidden()) {
            viewHolder.headerContainer.setVisibility(View.GONE);
        } else {
            viewHolder.headerContainer.setVisibility(View.VISIBLE);
        }
        // Reset on every bind so a view reused during an animation can still be toggled.
        canToggle = true;
        // Must run after viewHolder is set, because bindActions may call toggleCard.
        bindActions();
        viewHolder.title.setText(getTitle());
        viewHolder.labelIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty("")) {
            viewHolder.subtitle.setText("");
            viewHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }

        viewHolder.processingLabel.setVisibility(View.GONE);
        return v;
    }

    /**
     * Free to override. By default only bonus cards hide the header.
     *
     * @return true to hide the card header.
     */
    public boolean isInfoHidden() {
        return (this instanceof BonusCardView);
    }

    /**
     * Binds the action button and header click listeners.
     */
    public final void bindActions() {
        // Without an action an expanded card is collapsed. This is silently skipped if an
        // animation is still running, because toggleCard returns while canToggle is false.
        // payNowContainer is shown in both branches.
        if (hasAction()) {

            // set or override the icon, if action is not set, just keep the icon
            final int iconRes = getActionIcon();
            // Ids of 0 or less leave the current icon in place.
            if (iconRes > 0) {
                this.viewHolder.actionButton.setImageResource(iconRes);
            }

            viewHolder.actionButton.setVisibility(View.VISIBLE);

            // make the whole header clickable if the card allows it
            if (isCollapsible()) {
                viewHolder.headerContainer.setOnClickListener(clickListener);
            }

            viewHolder.actionButton.setOnClickListener(clickListener);

            viewHolder.payNowContainer.setVisibility(View.VISIBLE);
        } else {
            // make sure card is collapsed
            if (!collapsed) {
                toggleCard(!collapsed);
            }

            viewHolder.actionButton.setOnClickListener(null);

            viewHolder.headerContainer.setOnClickListener(null);

            viewHolder.actionButton.setVisibility(View.GONE);

            viewHolder.payNowContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Toggle whether card is expanded or not.
     *
     * @param collapsed true to collapse the card, false to expand it
     */
    public void toggleCard(boolean collapsed) {
        // Requires viewHolder to be bound. The content must contain small_cardview and
        // large_cardview, otherwise the call does nothing.
        final View smallView = viewHolder.dataContainer.findViewById(R.id.small_cardview);
        final View largeView = viewHolder.dataContainer.findViewById(R.id.large_cardview);
        final ImageView button = viewHolder.actionButton;
        // canToggle stays false until the animator listener runs onAnimationEnd, so clicks during
        // an animation are dropped.
        if (smallView == null || largeView == null || !canToggle) {
            return;
        }

        // collapse the card
        if (collapsed) {
            // Collapse starts from the current on-screen height, so it works from a partial
            // expansion.
            final int startHeight = largeView.getHeight();
            this.canToggle = false;
            // showing small view, hiding large view: reverse animation
            final ValueAnimator valueAnimator = ViewUtils.createHeightAnimator(largeView, startHeight, 0);
            valueAnimator.addListener(new CollapseAnimatorListener(this, largeView, smallView));
            valueAnimator.start();

            // Set before the animation ends; later calls see the target state.
            this.collapsed = true;
            button.setImageResource(R.drawable.ic_show_more);

        } else {
            // expand the card
            // get the width from the orig measured system size
            int wSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            // Height is unlimited unless expandedHeight is set. For example, expandedHeight 400
            // measures at most 400 px, even if the content wants more.
            int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (expandedHeight != -1) {
                // restricted heights
                hSpec = View.MeasureSpec.makeMeasureSpec(expandedHeight, View.MeasureSpec.AT_MOST);
            }

            this.canToggle = false;

            AppLogger.tag("BaseCardView").debug("Expand card: %s", View.MeasureSpec.toString(hSpec));

            // The view fades from 0.2 to 1 over 600 ms while its height grows from 0.
            largeView.setAlpha(0.2f);
            largeView.animate().setStartDelay(0).setDuration(600).alpha(1.0f);
            largeView.setVisibility(View.VISIBLE);


            // Measuring supplies the target height. Width is bounded by the full display width,
            // not the parent's width.
            largeView.measure(wSpec, hSpec);

            final int fromHeight = 0;
            final int toHeight = largeView.getMeasuredHeight();

            final ValueAnimator valueAnimator = ViewUtils.createHeightAnimator(largeView, fromHeight, toHeight);
            valueAnimator.addListener(new ExpandAnimatorListener(this, smallView, largeView));
            valueAnimator.start();
            this.collapsed = false;

            button.setImageResource(R.drawable.ic_show_less);
        }

    }

    /** The bound card's root view. */
    public View getRootView() {
        return viewHolder.root;
    }

    /** The handler of the bound card's view; null while the view is not attached. */
    public Handler getHandler() {
        return viewHolder.root.getHandler();
    }

    /**
     * View holder implementation - used for bindview of base card layout
     */
    public final class CardViewHolder {
        /**
         * Each field holds whatever findViewById returned for its id, so it is null if the layout
         * lacks that id.
         */
        public final FrameLayout dataContainer;
        public final ImageView actionButton;
        public final TextView title;
        public final ImageView labelIcon;
        public final TextView subtitle;
        public final View headerContainer;
        public final ViewGroup container;
        public final View payNowContainer;
        public final TextView processingLabel;
        public final View root;


        public CardViewHolder(View v) {
            super();
            this.root = v;
            this.dataContainer = (FrameLayout) v.findViewById(R.id.card_data_container);
            this.actionButton = (ImageView) v.findViewById(R.id.card_view_action);
            this.title = (TextView) v.findViewById(R.id.card_view_title);
            this.labelIcon = (ImageView) v.findViewById(R.id.basecard_component_label);
            this.subtitle = (TextView) v.findViewById(R.id.card_view_subtitle);
            this.headerContainer = v.findViewById(R.id.card_header_container);
            v.findViewById(R.id.header_progress_bar);
            ImageView notificationBadge = (ImageView) v.findViewById(R.id.base_card_view_notification_badge);
            this.container = (ViewGroup) v.findViewById(R.id.card_base_container);
            TextView errorMessage = (TextView) v.findViewById(R.id.card_title_extra_info);
            this.payNowContainer = v.findViewById(R.id.card_view_paynow_container);
            TextView payNowAmtLabel = (TextView) v.findViewById(R.id.card_view_paynow_container_amount_label);
            ImageView infoButton = (ImageView) v.findViewById(R.id.card_view_paynow_container_info_button);
            this.processingLabel = (TextView) v.findViewById(R.id.card_view_paynow_container_processing_label);
            ImageView imgAuStatus = (ImageView) v.findViewById(R.id.basecard_component_info);
            ImageView imgAuFingerPrint = (ImageView) v.findViewById(R.id.base_card_label);
        }
    }
}
