/*
 * Logic-level exception whose protected constructor sets error code 0 and a null message.
 */
package com.alsabex.api.http.exception;

public class ResultParsingException extends LogicLevelException {

  private String resultCauseToFail;

  protected ResultParsingException() {
    super(0, null);
  }
}
