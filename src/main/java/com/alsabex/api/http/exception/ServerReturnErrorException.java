/*
 * Final logic-level exception; its constructor sets error code 0 and a null message.
 */
package com.alsabex.api.http.exception;

final public class ServerReturnErrorException extends LogicLevelException {

  /**
   * Inside this class, the name errorCode refers to this private field and hides the inherited
   * public one.
   */
  private int errorCode;
  private String errorMessage;

  protected ServerReturnErrorException() {
    super(0, null);
  }
}
