/*
 * Partial Animator that keeps its listeners in a copy-on-write list, so adding or removing a
 * listener during iteration is allowed. Its target is always null.
 */
package animation2;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAnimator implements Animator{
    public final CopyOnWriteArrayList<AnimatorListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final Object getTarget() {
        return null;
    }

    @Override
    public final void addListener( AnimatorListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void removeListener( ListenerDelegate listener) {
        this.listeners.remove(listener);
    }
}
