/*
 * Checked exception built from an HTTP status, the raw response body and a parsed error body. Each
 * field of the parsed body is copied into a public final field, so callers can show or act on the
 * error without keeping the parsed body.
 */
package com.alsabex.api.http.exception;

import apierror.ApiErrorBody;
import model.IndexedFunctionAdapter;

import java.util.List;

public class HttpStatusDetailedException extends LogicLevelException {

  public final String errorDetails;
  public final String errorImg;
  public final String errorMessage;
  public final String errorTitle;
  public final int httpCode;
  public final long blockUntil;
  public final long updateForbiddenCountdown;
  public final IndexedFunctionAdapter.ErrorData errorData;
  public final List<IndexedFunctionAdapter.Action> actionsData;

  public HttpStatusDetailedException(int statusCode, String body, ApiErrorBody response) {
    // response must not be null, because its errorCode is read while calling super. Status 404
    // with body "x" gives the message "HTTP result: 404, Reason: x".
    super(response.errorCode, String.format("HTTP result: %d, Reason: %s", statusCode, body));
    httpCode = statusCode;
    updateForbiddenCountdown = response.updateForbiddenCountdown;
    errorTitle = response.errorTitle;
    errorMessage = response.errorMessage;
    errorDetails = response.errorDetails;
    errorImg = response.errorImg;
    blockUntil = response.blockUntil;
    errorData = response.errorData;
    // The error data and the action list are stored by reference as received, not copied.
    actionsData = response.actionsData;
  }

}
