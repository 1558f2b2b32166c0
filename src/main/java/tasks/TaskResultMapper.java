package tasks;

import com.google.android.gms.tasks.Task;

/** Maps a result to a task (androidx.compose.animation.core.AdapterHelpers). */
public interface TaskResultMapper {
    Task mapToTaskResult(Object result);
}
