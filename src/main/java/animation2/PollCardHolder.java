package animation2;

/**
 * Owns animators whose start and end events a ListenerDelegate forwards to it.
 */
public abstract class PollCardHolder {
   /** An animator of this owner started or ended. */
   protected abstract void onAnimatorEvent(Animator animator);

   public static void handleAnimatorEvent(PollCardHolder owner, Animator animator) {
      owner.onAnimatorEvent(animator);
   }
}
