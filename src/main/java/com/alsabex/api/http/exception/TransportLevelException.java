/*
 * Checked exception for connection-level failures that pairs a numeric error code with an optional
 * title. Subclasses pass fixed negative codes, such as -3 for network problems and -6 for a server
 * that can't be found.
 */
package com.alsabex.api.http.exception;

public class TransportLevelException extends BaseApiException {

  public final String errorTitle;
  public final int errorCode;

  public TransportLevelException(int errorCode, String message, String errorTitle) {
    super(message, 0);
    this.errorCode = errorCode;
    this.errorTitle = errorTitle;
  }

  public TransportLevelException() {
    super();
    // Always fails; only the three-argument constructor is usable
    throw null;
  }
}
