/*
 * Forwards an animator's start and end events to PollCardHolder.handleAnimatorEvent together with
 * the owning holder. It reports every animator as cancelable and ignores cancel and repeat events.
 */
package animation2;

public final class ListenerDelegate implements AnimatorListener {
   public final PollCardHolder owner;

   public ListenerDelegate(PollCardHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onStart(Animator animator) {
      // Start and end make the identical call, so the handler is given no sign of which event
      // fired.
      PollCardHolder.handleAnimatorEvent(this.owner, animator);
   }

   @Override
   public final void onEnd(Animator animator) {
      PollCardHolder.handleAnimatorEvent(this.owner, animator);
   }

   @Override
   public final boolean isCancelable(Animator animator) {
      return true;
   }

   @Override
   public final void onCancel(Animator animator) {
   }

   @Override
   public final void onRepeat(Animator animator) {
   }
}
