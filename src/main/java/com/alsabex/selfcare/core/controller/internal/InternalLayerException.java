/*
 * Carries an error's HTTP and error codes, title, message, image reference, block time and action
 * list as a checked exception, set once in the constructor and read back through getters.
 */
package com.alsabex.selfcare.core.controller.internal;

import model.IndexedFunctionAdapter;

import java.util.List;

public class InternalLayerException extends Exception {
	public static final int DEFAULT_ERROR_CODE = 0;

	private final int httpCode;
	private final int errorCode;
	private final String errorTitle;
	private final String errorMessage;
	private final String errorImg;
	private final long blockUntil;
	/**
	 * The only field not declared final, though nothing in this class reassigns it after
	 * construction.
	 */
	private List<IndexedFunctionAdapter.Action> actionsData;

	public InternalLayerException(int errorCode, String errorTitle, String errorMessage, String errorImg,
								  long blockUntil, int httpCode, List<IndexedFunctionAdapter.Action> actionsData) {
		// The exception message uses only the code and message; for example, code 5 with message
		// "Busy" gives "code=5, message=Busy", and a null message appears as the text null.
		super("code=" + errorCode + ", message=" + errorMessage);

		this.errorCode = errorCode;
		this.errorTitle = errorTitle;
		this.errorMessage = errorMessage;
		this.errorImg = errorImg;
		this.blockUntil = blockUntil;
		this.httpCode = httpCode;
		this.actionsData = actionsData;
	}

	/**
	 * Lists every field except actionsData, with the text fields wrapped in single quotes.
	 */
	@Override public final String toString() {
		return "InternalLayerException{"
				+ "httpCode="
				+ httpCode
				+ ", errorCode="
				+ errorCode
				+ ", errorTitle='"
				+ errorTitle
				+ '\''
				+ ", errorMessage='"
				+ errorMessage
				+ '\''
				+ ", errorImg='"
				+ errorImg
				+ '\''
				+ ", blockUntil="
				+ blockUntil
				+ '}';
	}
	public final List<IndexedFunctionAdapter.Action> getActionsData() {
		return actionsData;
	}

	public final int getErrorCode() {
		return errorCode;
	}
	public final String getErrorImg() {
		return errorImg;
	}
	public final String getErrorMessage() {
		return errorMessage;
	}
	public final String getErrorTitle() {
		return errorTitle;
	}
	public final int getHttpCode() {
		return httpCode;
	}
}
