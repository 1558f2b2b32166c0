/*
 * Runs tooltip requests one at a time, lowest priority value first, and chains them on the
 * handler. showNextRunnable polls the head of the priority queue, drops it from its per-type list
 * and runs its action with delayRunnable. Each action must eventually run that runnable, which
 * posts showNextRunnable again after 700 ms, or the chain stops. The showing flag gates the chain:
 * while it is false showNextRunnable does nothing, and an empty queue or a request without an
 * action sets it false. The two nested actions handle push-notification payloads and tips anchored
 * to a view.
 */
package app.tooltip;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.support.ViewFinder;
import app.userprefs.CredentialsPreferences;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.widget.tooltip.ToolTip;
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout;
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipView;
import com.alsabex.selfcare.util.ViewUtils;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

import app.model.PushNotification;

import app.notification3.HandlerNotificationManager;

public final class TooltipQueue {

    public final Handler handler;
    public final PriorityQueue<TooltipRequest> queue;
    /**
     * Requests grouped by type; the keys are types 100, 200, 300, 400, 500 and 697 to 699, and a
     * polled request's type must be one of them for the removal in showNextRunnable.
     */
    public final HashMap<Integer, List<TooltipRequest>> queuesByPriority;
    public boolean showing;
    public final Runnable showNextRunnable;
    public final Runnable delayRunnable;

    public TooltipQueue(Handler handler) {
        showNextRunnable = new Runnable() {
            @Override
            public final void run() {
                if (!showing) {
                    return;
                }
                
                // The lowest priority value comes out first; poll gives null when the queue is
                // empty.
                TooltipRequest request = queue.poll();

                if (request != null) {
                    // Keeps the per-type list in step with the queue.
                    queuesByPriority.get(request.type).remove(request);
                }

                if (request != null && request.action != null) {
                    request.action.execute(request, delayRunnable);
                } else {
                    showing = false;
                }
            }
        };

        delayRunnable = new Runnable() {
            @Override
            public final void run() {
                // Leaves a 700 ms gap between one request finishing and the next one starting.
                handler.postDelayed(showNextRunnable, 700L);
            }
        };

        this.handler = handler;
        // 20 is only the starting capacity; the queue grows past it.
        this.queue = new PriorityQueue<>(20, new PriorityComparator());

        this.queuesByPriority = new HashMap<>();
        this.queuesByPriority.put(100, new ArrayList<>());
        this.queuesByPriority.put(200, new ArrayList<>());
        this.queuesByPriority.put(300, new ArrayList<>());
        this.queuesByPriority.put(400, new ArrayList<>());
        this.queuesByPriority.put(500, new ArrayList<>());
        this.queuesByPriority.put(699, new ArrayList<>());
        this.queuesByPriority.put(698, new ArrayList<>());
        this.queuesByPriority.put(697, new ArrayList<>());
    }

    /**
     * Orders by priority ascending, so a type 699 request (priority 601) is polled before a type
     * 697 one (603).
     */
    public final class PriorityComparator
            implements Comparator<TooltipRequest> {

        @Override
        public final int compare(TooltipRequest a, TooltipRequest b) {
            int aPriority = a.priority;
            int bPriority = b.priority;
            return Integer.compare(aPriority, bPriority);
        }
    }

    /**
     * Handles payload requests. A non-null payload must be a PushNotification, or the cast throws.
     */
    public static final class SelfCareTooltipAction implements TooltipAction {

        @Override
        public void execute(TooltipRequest request, Runnable delay) {
            // With a null payload nothing is shown and delay is not run.
            if (request.payload != null) {
                AmApplication instance = AmApplication.instance;
                // Every branch goes through the notification manager taken from the account API.
                HandlerNotificationManager notificationManager = AmApplication.Companion.getInstance()
                        .getAppSettings().getAccountApi().getPreferences();
                // Holds the billing API's isInForeground result; when it is true and this is not a
                // first registration, the notification is shown as a dialog.
                boolean isFreemiumEnabled = AmApplication.Companion.getInstance()
                        .getAppSettings().getBillingApi().isInForeground();
                PushNotification notification = (PushNotification) request.payload;
                // On first registration the notification is only enqueued, and delay is run
                // from here so the chain moves on.
                if (CredentialsPreferences.getInstance().isFirstRegister()) {
                    notificationManager.addNotification(notification, false);
                    if (delay != null) {
                        delay.run();
                    }
                } else if (isFreemiumEnabled) {
                    // This branch hands delay to the dialog; the other two branches run it
                    // directly.
                    notificationManager.showDialog(notification, delay);
                } else {
                    // Shows the title and message directly, then advances the queue at once
                    // instead of waiting for the user.
                    notificationManager.show(notification.getTitle(), notification.getMessage(), true, null, -1);
                    if (delay != null) {
                        delay.run();
                    }
                }
            }
        }

    }

    /**
     * Shows an anchored tip inside the request's container. If the activity is null or
     * finishing, it only runs delay.
     */
    public static final class ShowTooltipAction implements TooltipAction {

        @Override
        public void execute(TooltipRequest request, Runnable delay) {
            Activity activity = request.activity;
            if (activity != null && !activity.isFinishing()) {
                View anchorView = request.anchorView;
                // A missing anchor, or an activity that ViewFinder reports unavailable, skips the
                // tip and runs delay immediately.
                if (anchorView != null && !ViewFinder.isUnavailable(activity)) {
                    ToolTipRelativeLayout parentLayout = request.tooltipContainer;
                    // One tip per container: this polled request is dropped and delay is not run
                    // here, so the chain goes on only when the visible tip's close button runs its
                    // own delay.
                    if (parentLayout.getChildCount() > 0) {
                        AppLogger.tag("CustomToolTipView").warn("Tooltip already showing");
                        return;
                    }

                    // Compares the anchor's top edge in screen coordinates with the screen height.
                    int screenHeight = ViewUtils.getScreenHeight(anchorView.getContext());
                    int[] position = new int[2];
                    anchorView.getLocationOnScreen(position);
                    float location = position[1];
                    AppLogger.tag("CustomToolTipView").debug("canShowTip: screenHeight: " + screenHeight + " Anchor yPosition : " + location);

                    // The anchor must lie at least 10px inside the top and bottom screen edges
                    boolean canShow;
                    // Example with screenHeight 2000: y 500 shows, y 8 is too close to the top,
                    // and y 1995 fails 1995 < 1990.
                    if (location > 10.0F) {
                        canShow = location < screenHeight - 10;
                    } else {
                        canShow = false;
                    }

                    if (!canShow) {
                        if (delay != null) {
                            // A hidden anchor still advances the queue, after these 200 ms plus
                            // the 700 ms that delayRunnable adds.
                            parentLayout.postDelayed(delay, 200L);
                        }

                        AppLogger.tag("CustomToolTipView").debug("Ignore showing view as anchor view not visible");
                        return;
                    }

                    // Inflated without a parent; the ToolTip carries it as content and ToolTipView
                    // places it against the anchor.
                    View inflatedView = LayoutInflater.from(activity).inflate(R.layout.tool_tip_view_layout, null);
                    View toolTipClose = inflatedView.findViewById(R.id.close_button);
                    TextView descriptionView = inflatedView.findViewById(R.id.dialog_description);
                    TextView titleView = inflatedView.findViewById(R.id.dialog_title);
                    ToolTip tip = new ToolTip();
                    tip.contentView = inflatedView;
                    tip.enabled = true;
                    tip.animationType = ToolTip.AnimationType.FROM_MASTER_VIEW;


                    // Title and description are HTML and are rendered through Html.fromHtml.
                    descriptionView.setText(Html.fromHtml(request.description));
                    titleView.setText(Html.fromHtml(request.title));
                    // Fades the container in over 400 ms, the same time TooltipDismissListener
                    // takes to fade it out.
                    parentLayout.setAlpha(0.0F);
                    parentLayout.animate().setDuration(400L).alpha(1.0F);
                    parentLayout.setClickable(true);
                    final ToolTipView toolTipView = new ToolTipView(parentLayout.getContext());
                    toolTipView.setToolTip(tip, anchorView);
                    parentLayout.addView(toolTipView);
                    inflatedView.setClickable(true);
                    // The close button is the step that hands delay back, so the next queued
                    // request waits until this tip is closed.
                    toolTipClose.setOnClickListener(new TooltipDismissListener(parentLayout, toolTipView, delay, request.dismissCallback));
                    toolTipView.setClickable(false);
                } else if (delay != null) {
                    delay.run();
                }
            } else if (delay != null) {
                delay.run();
            }
        }

    }

}
