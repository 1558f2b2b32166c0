/*
 * Animator contract covering start, stop, running state, listeners, a transition and property
 * animations.
 */
package animation2;

import java.util.ArrayList;

public interface Animator {
   boolean isRunning();

   Object getTarget();

   void setTransition(Transition transition);

   void start();

   void addListener(AnimatorListener listener);

   /**
    * Takes a ListenerDelegate, not any AnimatorListener.
    */
   void removeListener(ListenerDelegate listener);

   void setPropertyAnimations(ArrayList<PropertyAnimation> animations);

    void stop();
}
