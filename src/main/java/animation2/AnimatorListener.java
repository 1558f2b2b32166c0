package animation2;

/**
 * Lifecycle callbacks; isCancelable reports whether cancelling is allowed.
 */
public interface AnimatorListener {
   void onStart(Animator2 animator);

   void onEnd(Animator2 animator);

   boolean isCancelable(Animator2 animator);

   void onCancel(Animator2 animator);

   void onRepeat(Animator2 animator);
}
