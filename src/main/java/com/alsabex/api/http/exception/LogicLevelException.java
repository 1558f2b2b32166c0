/*
 * Base for errors reported at the application level, holding a caller-supplied error code.
 */
package com.alsabex.api.http.exception;

public abstract class LogicLevelException extends BaseApiException {

  public final int errorCode;

  public LogicLevelException(int errorCode, String message) {
    // The message goes up to BaseApiException; the code is kept in this class's errorCode field.
    super(message, 0);
    this.errorCode = errorCode;
  }
}
