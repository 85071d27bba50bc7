/*
 * Stand-in for the task SDK that callback/* reports on (not served): the
 * error a task ended with. No file reads a member of it.
 */
package task;

public class TaskError {
}
