package app.tooltip;

/**
 * Told when a tooltip closes, whether dismissed by the user or by its queue.
 */
public interface TipCloseListener {
    void onClose();
}
