/*
 * Checked base exception for API errors; its constructors pass only a message on to Exception,
 * with a null cause.
 */
package com.alsabex.api.http.exception;

public abstract class BaseApiException extends Exception {

  public BaseApiException() {
    super();
  }

  public BaseApiException(String message, int errorCode) {
    super(message, null);
  }

}
