/*
 * Wraps a failed call's error code, HTTP code, title, message, details, image, structured error
 * data, block time, update countdown and actions in a checked exception. Both shorter constructors
 * delegate to the full one, filling the missing values with empty strings, zeros and nulls.
 */
package com.alsabex.selfcare.core.controller.transport;

import model.IndexedFunctionAdapter;

import java.util.List;

public class TransportLayerException extends Exception {
	public static final int DEFAULT_ERROR_CODE = 0;

	private final int httpCode;
	private final int errorCode;
	private final String errorTitle;
	private final String errorMessage;
	private final String errorDetails;
	private final String errorImg;
	private final IndexedFunctionAdapter.ErrorData errorData;
	private final long blockUntil;
	private final long updateForbiddenCountdown;
	private final List<IndexedFunctionAdapter.Action> actionsData;

	public TransportLayerException(final int errorCode) {
		// In the delegated call the argument becomes errorCode, while DEFAULT_ERROR_CODE, which is
		// 0, fills httpCode, and errorData and actionsData become null.
		this(errorCode, DEFAULT_ERROR_CODE, "", "", "", 0, "", 0L, null, null);
	}

	public TransportLayerException(int errorCode, String errorTitle, String errorMessage) {
		this(errorCode, DEFAULT_ERROR_CODE, errorTitle, errorMessage, "", 0, "", 0L, null, null);
	}

	public TransportLayerException(int errorCode,
								   int httpCode,
								   String errorTitle,
								   String errorMessage,
								   String errorDetails,
								   long updateForbiddenCountdown,
								   String errorImg,
								   long blockUntil,
								   IndexedFunctionAdapter.ErrorData errorData,
								   List<IndexedFunctionAdapter.Action> actionsData)
	{
		// The message joins message and details; for example, "Timeout" with empty details gives
		// "Timeout ()", so both shorter constructors always produce a parenthesized empty detail.
		super(errorMessage + " (" + errorDetails + ")");

		this.httpCode = httpCode;
		this.errorCode = errorCode;
		this.errorTitle = errorTitle;
		this.errorMessage = errorMessage;
		this.errorDetails = errorDetails;
		this.errorImg = errorImg;
		this.errorData = errorData;
		this.blockUntil = blockUntil;
		this.updateForbiddenCountdown = updateForbiddenCountdown;
		this.actionsData = actionsData ;
	}
	public final List<IndexedFunctionAdapter.Action> getActionsData() {
		return actionsData;
	}

	/**
	 * Both shorter constructors leave blockUntil and updateForbiddenCountdown at 0.
	 */
	public final long getBlockUntil() {
		return blockUntil;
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

	public final long getUpdateForbiddenCountdown() {
		return updateForbiddenCountdown;
	}
}
