/*
 * Copies a finished Task's outcome into the TaskCompletionSource given at construction, so the
 * source ends with the same result or failure.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form;

import concurrency.SharedExecutor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class EkycFormCallback implements Continuation {
    /**
     * Typed as Object but always holds the TaskCompletionSource from the constructor, cast back in
     * then.
     */
    public final Object callback;

    public EkycFormCallback(TaskCompletionSource completionSource) {
        this.callback = completionSource;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.callback;
        ExecutorService executorService = SharedExecutor.executor;
        // Forwards the finished task's result or failure to the completion source.
        if (task.isSuccessful()) {
            completionSource.setResult(task.getResult());
        } else if (task.getException() != null) {
            completionSource.setException(task.getException());
        } else if (task.isCanceled()) {
            completionSource.setException(new CancellationException("Task was cancelled"));
        }
        return null;
    }
}
