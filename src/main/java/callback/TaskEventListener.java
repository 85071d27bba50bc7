/*
 * Declares callbacks for a task's lifecycle (creation, progress, result, error, retry,
 * cancellation and completion), each given the session listener involved and the task's info.
 */
package callback;

import task.TaskError;
import task.TaskInfo;
import result.TaskResult;

public interface TaskEventListener {

  /**
   * 创建
   */
  void onCreate(SessionListener sessionListener, TaskInfo taskInfo);

  void onResult(SessionListener sessionListener, TaskInfo taskInfo, TaskResult result);

  void onCancel(SessionListener sessionListener, TaskInfo taskInfo);

  void onRetry(SessionListener sessionListener, TaskInfo taskInfo);


  void onError(SessionListener sessionListener, TaskInfo taskInfo, TaskError error);

  void onComplete(SessionListener sessionListener, TaskInfo taskInfo);


  void onProgress(SessionListener sessionListener, TaskInfo taskInfo, int progress);
}
