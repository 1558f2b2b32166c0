/*
 * Delegates each LockdownStatus read to a LockdownManager and passes that manager and the handler
 * to BaseNotificationHandler. The two time-based reads lock the proxy's own monitor, not the
 * manager's monitor.
 */
package app.lockdown

import android.os.Handler
import app.services.BaseNotificationHandler
import r7.LockdownStatus

class LockdownManagerProxy(handler: Handler, manager: LockdownManager) :
    BaseNotificationHandler(manager, handler), LockdownStatus {
    val manager: LockdownStatus

    init {
        this.manager = manager
    }

    override fun isLockdownEnabled(): Boolean {
        return manager.isLockdownEnabled
    }

    override fun getLockdownDescription(): String {
        return manager.lockdownDescription
    }

    @Synchronized
    override fun getRemainingUpdateTime(): Long {
        return manager.remainingUpdateTime
    }

    override fun getLockdownTitle(): String {
        return manager.lockdownTitle
    }

    @Synchronized
    override fun isUpdateDelayActive(): Boolean {
        return manager.isUpdateDelayActive
    }
}
