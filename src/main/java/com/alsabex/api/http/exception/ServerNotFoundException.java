package com.alsabex.api.http.exception;

/**
 * Throws when the server can't be found
 */
public class ServerNotFoundException extends TransportLevelException {

  /**
   * Fixed transport code -6, with no message and no title.
   */
  public ServerNotFoundException() {
    super(-6, null, null);
  }
}
