package com.alsabex.api.http.exception;

/**
 * Throws when problems with network connection
 */
public class NetworkException extends TransportLevelException {

  /**
   * Fixed transport code -3, with no message and no title.
   */
  public NetworkException() {
    super(-3, null, null);
  }
}
