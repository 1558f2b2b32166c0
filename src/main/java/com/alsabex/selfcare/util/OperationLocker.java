package com.alsabex.selfcare.util;

/**
 * The flag that holds loaders back while a UI animation runs: ViewUtils.startUiAnimationLock sets
 * it under lock, AnimationUnlocker clears it and wakes the threads waiting on lock.
 */
public final class OperationLocker {
    public static final Object lock = new Object();
    public static boolean loadersLocked;
}
