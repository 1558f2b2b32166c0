package animation2;

/**
 * Marker type passed to Animator2.setTransition. It declares no members.
 */
public interface Transition {}
