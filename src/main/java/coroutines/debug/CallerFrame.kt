package coroutines.debug

/**
 * A frame that can hand out the frame that called it.
 */
interface CallerFrame {
    /**
     * Null when this frame has no caller, which ends the chain.
     */
    val callerFrame: CallerFrame?
}
