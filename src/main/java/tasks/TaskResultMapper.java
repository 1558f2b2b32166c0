package tasks;

import com.google.android.gms.tasks.Task;

/** Maps a result to a task (androidx.compose.animation.core.g_2). */
public interface TaskResultMapper {
    Task mapToTaskResult(Object result);
}
