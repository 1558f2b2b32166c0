/*
 * View helpers for dp conversion, screen size, soft keyboard control, height animation and sizing
 * a ListView to its content, plus a timed UI animation lock. startUiAnimationLock sets the shared
 * OperationLocker.loadersLocked flag. It then schedules the single AnimationUnlocker on the
 * main-thread handler, which clears the flag and wakes waiters after the timeout.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashMap;

import logging.AppLogger;

public final class ViewUtils {
    static {
        new HashMap<>();
    }

    /**
     * Bound to the main looper, so posted unlocks run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks can cancel a pending unlock before a new one is
     * posted.
     */
    public static final AnimationUnlocker unlockRunnable = new AnimationUnlocker();

    public static int dpToPx(Context context, float value) {
        // A null context gives 0. The cast truncates: for example, 10 dp at density 2.625 is 26.25
        // px and becomes 26.
        if (context != null) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        } else {
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static ValueAnimator createHeightAnimator(final View view, int start, int end) {

        // The caller must start the animator. On each frame, HeightUpdateListener writes the
        // animated int into the view's layout height.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new HeightUpdateListener(view));

        return animator;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            // Hides the keyboard for the window identified by the view's window token.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //turning off keyboard
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void startUiAnimationLock(long timoutMillis) {
        boolean doUpdate = false;
        long start = System.currentTimeMillis();
        synchronized (OperationLocker.lock) {
            // If the flag is already set, nothing is scheduled, so an existing lock keeps its
            // original timeout rather than being extended.
            if (!OperationLocker.loadersLocked) {
                OperationLocker.loadersLocked = true;
                doUpdate = true;
                AppLogger.tag("OperationLocker").debug("startUIAnimation: sLoadersLocked=" + OperationLocker.loadersLocked);
            } else {
                AppLogger.tag("OperationLocker").debug("startUIAnimation: already locked sLoadersLocked=" + OperationLocker.loadersLocked);
            }
        }
        if (doUpdate) {
            // Any pending unlock is removed before the new one is posted with the given delay.
            mainHandler.removeCallbacks(unlockRunnable);
            mainHandler.postDelayed(unlockRunnable, timoutMillis);
        }
    }

    public static void setListViewHeightToContent(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        //check that there are no more then max items in the list to measure
        int items = adapter.getCount();
        // Only the first 50 items are measured and counted for dividers, so longer lists get the
        // height of their first 50 rows.
        int maxItems = 50;
        if (items > maxItems) {
            items = maxItems;
        }
        // Width is bounded by the screen width, and the height spec 0 is UNSPECIFIED, letting each
        // row report its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < items; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Both paddings are 0 dp, so they add 0 pixels.
        int top = dpToPx(listView.getContext(), 0);
        int bottom = dpToPx(listView.getContext(), 0);
        totalHeight += top;
        totalHeight += bottom;

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, items - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void showKeyboard(EditText editText) {
        // The keyboard is requested only if the field actually takes focus. SHOW_IMPLICIT marks
        // the request as not made directly by the user.
        if (editText.requestFocus()) {
            Context context = editText.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
