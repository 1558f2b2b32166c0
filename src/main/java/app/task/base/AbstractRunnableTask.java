/*
 * run is final and only calls runTask, so subclasses supply their work through runTask.
 */
package app.task.base;

public abstract class AbstractRunnableTask implements Runnable {

    @Override
    public final void run() {
        runTask();
    }

    public abstract void runTask();

}
