// Stand-in for the Zendesk SDK's callback type (com.zendesk.service), which no registry here
// serves.
package com.zendesk.service;

/** Receives the result of one Zendesk request. */
public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
