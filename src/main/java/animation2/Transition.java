package animation2;

/**
 * Marker type passed to Animator.setTransition. It declares no members.
 */
public interface Transition {}
