/*
 * Runnable that performs one of two deferred actions, chosen by kind, with three untyped arguments
 * cast to the types that action needs; wrong argument types surface as ClassCastException when it
 * runs.
 */
package com.alsabex.selfcare.ui.fragment;

import app.bonus.TaskRunnable;
import tasks.AddonActionRunnable;
import work.TaskQueue;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DelayedTask implements Runnable {

    // Selects which of the deferred actions runs
    public final int kind;
    /**
     * The meaning of the three arguments depends on kind; see the casts in run.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DelayedTask(int kind, Object arg1, Object arg2, Object arg3) {
        this.kind=kind;
        this.arg1=arg1;
        this.arg2=arg2;
        this.arg3=arg3;
    }

    @Override
    public final void run() {
        final int kind = this.kind;

        final Object arg3 = this.arg3;
        final Object arg2 = this.arg2;
        final Object arg1 = this.arg1;

        switch (kind) {
            case 0: {
                final SubPlusAddonListFragment fragment = (SubPlusAddonListFragment) arg1;
                final String actionId = (String) arg2;
                final String pendingPromoCode = (String) arg3;
                try {
                    // Kind 0 posts the addon action on the fragment's root view after 400 ms;
                    // failures reaching that view, such as a null holder, are only printed.
                    fragment.holder.root.postDelayed(new AddonActionRunnable(1, fragment, actionId, pendingPromoCode), 400);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } break;
            default: {
                // Any kind other than 0 wraps the action and the completer in a TaskRunnable and
                // hands it to the queue's executor.
                final TaskQueue host = (TaskQueue) arg1;
                final Runnable action = (Runnable) arg2;
                final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) arg3;

                final TaskRunnable taskRunnable = new TaskRunnable(action, 1, completer);
                host.executor.execute(taskRunnable);
            } break;
        }
    }
}
