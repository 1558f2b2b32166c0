/*
 * Callbacks for an animator's start, end, repeat and cancel events, plus a query on whether it may
 * be cancelled.
 */
package animation2;

public interface AnimatorListener {
   void onStart(Animator animator);

   void onEnd(Animator animator);

   boolean isCancelable(Animator animator);

   void onCancel(Animator animator);

   void onRepeat(Animator animator);
}
