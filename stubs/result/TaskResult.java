/*
 * Stand-in for the task SDK that callback/* reports on (not served): the
 * result a task gave. No file reads a member of it.
 */
package result;

public class TaskResult {
}
