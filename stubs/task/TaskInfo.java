/*
 * Stand-in for the task SDK that callback/* reports on (not served): the
 * task a session runs. No file reads a member of it.
 */
package task;

public class TaskInfo {
}
