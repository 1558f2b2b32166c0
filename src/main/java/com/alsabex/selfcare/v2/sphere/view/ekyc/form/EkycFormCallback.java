package com.alsabex.selfcare.v2.sphere.view.ekyc.form;

import concurrency.SharedExecutor;

import java.util.concurrent.ExecutorService;

import ri.g_2;

import tasks.CompletionSource;
import tasks.TaskContinuation;

/**
 * Copies a finished task's outcome into the completion source held as callback, then always
 * returns null.
 */
public final class EkycFormCallback implements TaskContinuation {
    public final Object callback;

    public EkycFormCallback(CompletionSource completionSource) {
        this.callback = completionSource;
    }

    @Override
    public final Object then(g_2 task) {
        CompletionSource completionSource = (CompletionSource) this.callback;
        ExecutorService executorService = SharedExecutor.executor;
        // Forwards the finished task's result or failure to the completion source.
        if (task.n()) {
            completionSource.setResult(task.j());
        } else if (task.i() != null) {
            completionSource.setException(task.i());
        }
        return null;
    }
}
