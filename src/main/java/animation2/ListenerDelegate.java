package animation2;

/**
 * Forwards start and end events to the owning PollCardHolder, and ignores cancel and repeat.
 */
public final class ListenerDelegate implements AnimatorListener {
   public final PollCardHolder owner;

   public ListenerDelegate(PollCardHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onStart(Animator2 animator) {
      PollCardHolder.handleAnimatorEvent(this.owner, animator);
   }

   @Override
   public final void onEnd(Animator2 animator) {
      PollCardHolder.handleAnimatorEvent(this.owner, animator);
   }

   @Override
   public final boolean isCancelable(Animator2 animator) {
      // Always allows cancellation.
      return true;
   }

   @Override
   public final void onCancel(Animator2 animator) {
   }

   @Override
   public final void onRepeat(Animator2 animator) {
   }
}
