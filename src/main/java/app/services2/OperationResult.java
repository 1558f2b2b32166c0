/*
 * Immutable outcome of an operation, made of a success flag, a status code and an optional
 * InternalLayerException. fromTransport converts a TransportResult by copying success and status
 * and, when the transport carried an exception, rebuilding it field by field as an
 * InternalLayerException. toString prints all three values.
 */
package app.services2;

import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.controller.transport.TransportLayerException;

import transport.TransportResult;

public final class OperationResult {
   public final boolean success;
   public final int status;
   /**
    * Null when fromTransport found no transport exception; the constructor also accepts null.
    */
   public final InternalLayerException exception;

   public OperationResult(boolean success, int status, InternalLayerException internalException) {
      this.success = success;
      this.status = status;
      this.exception = internalException;
   }

   public static OperationResult fromTransport(TransportResult transport) {
      boolean transportSuccess = transport.success;
      TransportLayerException transportException = transport.exception;
      // Code, title, message, image, block-until, HTTP code and actions data are passed across in
      // that order. A null transport exception gives a null internal one, not an empty object.
      InternalLayerException internalException = transportException != null ?
              new InternalLayerException(transportException.getErrorCode(), transportException.getErrorTitle(),
              transportException.getErrorMessage(), transportException.getErrorImg(), transportException.getBlockUntil(),
              transportException.getHttpCode(), transportException.getActionsData())
              : null;

      return new OperationResult(transportSuccess, transport.status, internalException);
   }

   @Override
   public final String toString() {
      return "InternalOperationResult{exception=" + this.exception + ", success=" + this.success + ", status=" + this.status + '}';
   }
}
