package r7;

/** The lockdown texts and the update delay that LockdownManager keeps. */
public interface LockdownStatus {
    boolean isLockdownEnabled();

    String getLockdownDescription();

    String getLockdownTitle();

    long getRemainingUpdateTime();

    boolean isUpdateDelayActive();
}
