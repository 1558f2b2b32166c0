package transport;

import com.alsabex.api.http.exception.BaseApiException;
import com.alsabex.api.http.exception.HttpStatusDetailedException;
import com.alsabex.selfcare.core.controller.transport.TransportLayerException;

/**
 * The outcome of one request of the account transport layer, as the screen callbacks receive it:
 * whether it succeeded, its status code, and the error when it failed.
 */
public final class TransportResult {
    public static final TransportResult SUCCESS = new TransportResult(true, 0, null);

    public final boolean success;
    public final int status;
    public final TransportLayerException exception;

    public TransportResult(boolean success, int status, TransportLayerException exception) {
        this.success = success;
        this.status = status;
        this.exception = exception;
    }

    /**
     * A failed result carrying the API error: the server's code, title, texts and actions when it
     * answered with an error, else the error's message; a null error gives an empty one.
     */
    public static TransportResult fromException(BaseApiException e) {
        if (e instanceof HttpStatusDetailedException) {
            HttpStatusDetailedException api = (HttpStatusDetailedException) e;
            return new TransportResult(false, -1, new TransportLayerException(api.errorCode, api.httpCode, api.errorTitle, api.errorMessage,
                    api.errorDetails, api.updateForbiddenCountdown, api.errorImg, api.blockUntil, api.errorData, api.actionsData));
        }
        return new TransportResult(false, -1, new TransportLayerException(0, "", e != null ? e.getMessage() : null));
    }
}
