/*
 * Declares a session's callbacks: adding task event listeners, reacting to a task's state change,
 * update or removal, and resetting.
 */
package callback;

import androidx.annotation.NonNull;

import task.TaskInfo;

public interface SessionListener {
  void addListener(TaskEventListener listener);

  void onStateChanged(@NonNull TaskInfo taskInfo, boolean isSessionStopped);

  void reset();

  void onUpdate(@NonNull TaskInfo newTaskInfo, @NonNull TaskInfo updatedTaskInfo, boolean isSessionStopped);

  void onRemove(@NonNull TaskInfo taskInfo);
}
