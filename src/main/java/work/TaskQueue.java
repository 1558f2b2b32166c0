package work;

import java.util.concurrent.Executor;

/**
 * A queue whose tasks run on its executor.
 */
public class TaskQueue {
    public final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }
}
