/*
 * Final logic-level exception for an HTTP status; its constructor sets error code 0 and a null
 * message.
 */
package com.alsabex.api.http.exception;

final public class HttpStatusException extends LogicLevelException {

  public int httpStatus;

  protected HttpStatusException() {
    super(0, null);
  }
}
