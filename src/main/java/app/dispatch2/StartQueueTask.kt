/*
 * Runs the delegate's start when HandlerQueueDispatcher's posted task executes.
 */
package app.dispatch2

internal class StartQueueTask(private val owner: HandlerQueueDispatcher) : Runnable {

    override fun run() {
        owner.delegate.start()
    }

}
