/*
 * Runs one queued tooltip request; the queue passes its advance runnable as onComplete.
 */
package app.tooltip;

public interface TooltipAction {

    void execute(TooltipRequest request, Runnable onComplete);

}
