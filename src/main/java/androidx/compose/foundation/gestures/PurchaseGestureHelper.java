package androidx.compose.foundation.gestures;

/**
 * The purchase dialog's gesture helper; the dialog creates it and calls nothing on it.
 */
public final class PurchaseGestureHelper {
}
