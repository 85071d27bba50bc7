/*
 * Samples one thread's stack through the thread MXBean every intervalMillis for at most 15 seconds
 * from startTime, merging each sample into a call tree, then writes the tree to the self log. Each
 * sample adds a path from the root through a "name_id" node and the frames, outermost first, plus
 * a state node when the thread is not runnable. Every node on that path is incremented, so a
 * node's count is the number of samples that passed through it. threadId, startTime, nextDumpTime
 * and intervalMillis are not set here and must hold values before run. Sampling ends early on stop
 * or when the thread is gone, and the tree is cleared in the finally block.
 */
package com.taobao.eagleeye;

import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.concurrent.atomic.AtomicInteger;

public class StackTraceWorker implements Runnable {

    public static final ThreadMXBean threadMxBean = StringUtils2.getThreadMXBean();
    public static final AtomicInteger workerCount = new AtomicInteger(0);

    // params
    public String name;
    // metrics
    public CallNode root;

    // internal
    public volatile boolean stopped;
    public Thread thread;
    public volatile long threadId;
    public int intervalMillis;
    public long startTime;
    /* milliseconds */
    public volatile long nextDumpTime;

    /**
     * Nodes counted at or below a tenth of the root's count are hidden. For example, 57 samples
     * give threshold 5, so a node seen 5 times is cut and one seen 6 times is shown; below 10
     * samples the threshold is 0.
     */
    public int computeThreshold(CallNode root) {
        if (root.getCount() >= 10) {
            return root.getCount() / 10;
        }
        return 0;
    }

    public void logTree(CallNode root) {
        StringBuilder sb = new StringBuilder(4096);
        sb.append("[DEBUG] StackTraceStat: (").append(name).append(")");
        sb.append("\r\n");
        appendNode(sb, root, 0, computeThreshold(root));

        EagleEye.selfLog(sb.toString());
    }

    public final void appendNode(StringBuilder sb, CallNode node, int level, int threshold) {
        // Pruning a node hides its whole subtree, which loses nothing above the threshold, because
        // a child is only incremented in samples that also increment its parent, so its count
        // never exceeds the parent's.
        if (node.getCount() <= threshold) {
            return;
        }

        for (int i = 0; i < level; ++i) {
            sb.append("  ");
        }

        // The identity hash, padded to 10 columns, tags each printed node.
        sb.append(String.format("%-10d ", System.identityHashCode(node)));
        sb.append(node.getName()).append(" -> ").append(node.getCount());
        sb.append("\r\n");

        if (node.getChildren() != null) {
            for (CallNode child : node.getChildren().values()) {
                appendNode(sb, child, level + 1, threshold);
            }
        }
    }

    public final void dumpRoot() {
        final CallNode root = this.root;

        if (root == null) {
            EagleEye.selfLog("[INFO] Unable to dump stack since the trace stopped too soon, " + name);
            return;
        }

        logTree(root);

        discardTree(root);
    }

    public final void recordThread(final ThreadInfo thread) {
        // The root is created lazily on the first sample.
        final CallNode root = this.root == null ? (this.root = new CallNode("$root")) : this.root;
        root.increment();

        CallNode next = root.getOrCreateChild(thread.getThreadName() + "_" + thread.getThreadId());
        next.increment();

        StackTraceElement[] stackTraceElements = thread.getStackTrace();

        // ThreadInfo lists the innermost frame first, so walking backwards grows the tree from the
        // entry point down to the current frame.
        for (int i = stackTraceElements.length - 1; i >= 0; --i) {
            StackTraceElement ele = stackTraceElements[i];

            next = next.getOrCreateChild(ele.toString());
            next.increment();
        }

        Thread.State state = thread.getThreadState();
        if (state != Thread.State.RUNNABLE) {
            next = next.getOrCreateChild("[" + state + "]");
            next.increment();
        }
    }

    @Override
    public void run() {
        try {

            for (; !stopped; ) {
                long now = System.currentTimeMillis();

                // Hard 15-second cap measured from startTime.
                if (now - startTime >= 15000) {
                    break;
                }

                // Gaps of 1 ms or less are not slept. An interrupt from stop only re-enters the
                // loop, where the stopped check then ends it.
                long sleepMillis = nextDumpTime - now;
                if (sleepMillis > 1) {
                    try {
                        Thread.sleep(sleepMillis);
                        continue;
                    } catch (InterruptedException interrupted) {
                        continue;
                    }
                }

                // Integer.MAX_VALUE requests the full stack depth.
                ThreadInfo threadInfo = threadMxBean.getThreadInfo(threadId, Integer.MAX_VALUE);

                long dumpTime = System.currentTimeMillis();

                // A null result means the thread is no longer alive.
                if (threadInfo == null || threadInfo.getThreadState() == Thread.State.TERMINATED) {
                    stopped = true;
                }

                if (stopped) {
                    break;
                }

                EagleEye.selfLog("[DEBUG] Used " + (dumpTime - now) + "ms to dump stack trace of thread "
                        + threadInfo.getThreadName() + " (tid=" + threadInfo.getThreadId() + "), depth="
                        + threadInfo.getStackTrace().length + ", threadState=" + threadInfo.getThreadState()
                        + ", interval=" + intervalMillis + "ms, " + name);

                recordThread(threadInfo);

                // Advances by whole intervals past the dump time, so missed slots are skipped
                // instead of sampled in a burst. For example, next 1000, interval 100 and a dump
                // ending at 1250 gives 1100, 1200, then 1300.
                do {
                    nextDumpTime += intervalMillis;
                } while (dumpTime >= nextDumpTime);

                // Ends when the next sample would fall at or past the 15-second cap.
                if (nextDumpTime - startTime >= 15000) {
                    break;
                }

            }

            dumpRoot();
        } catch (Throwable e) {
            EagleEye.selfLogThrowable("[ERROR] exception in running StackTraceWorker, " + name, e);
        } finally {
            // Clearing root here releases the tree even when dumping throws.
            root = null;
        }
    }

    public void stop() {
        if (threadMxBean == null) {
            return;
        }

        if (stopped) {
            return;
        }
        // stopped is set before the interrupt, so the woken loop sees it and exits. When there is
        // no MXBean, the method returns earlier and the flag is left unchanged.
        stopped = true;

        try {
            thread.interrupt();
        } catch (Exception e) {
            // interrupt may throw SecurityException
        }
    }

    public void discardTree(CallNode root) {
        // throws NullPointerException unless overridden
        throw null;
    }
}
