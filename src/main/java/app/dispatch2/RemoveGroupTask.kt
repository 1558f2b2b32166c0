/*
 * Runs the delegate's removeGroup for groupId when HandlerQueueDispatcher's posted task executes.
 */
package app.dispatch2

internal class RemoveGroupTask(private val queue: HandlerQueueDispatcher, private val groupId : Int) : Runnable {

    override fun run() {
        queue.delegate.removeGroup(groupId)
    }

}
