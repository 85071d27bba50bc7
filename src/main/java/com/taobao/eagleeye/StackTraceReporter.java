/*
 * Turns a finished call tree into a flat node list and dumps it with the event's caption and
 * timing. discardTree builds the caption as class#method, or uses the display name when the class
 * name is empty. It passes the nodes, with cost time and call count under rt and rc, to
 * DumpWriter. collectNodes walks the tree depth first with an explicit stack.
 */
package com.taobao.eagleeye;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackTraceReporter extends StackTraceWorker {

	public StackInfo event;

	@Override
	public void discardTree(CallNode root) {
		String caption;
		if (!StringUtils2.isEmpty(event.getClassName())) {
			caption = event.getClassName() + '#' + event.getMethodName();
		} else {
			caption = event.getDisplayName();
		}
		HashMap<String, Object> stat = new HashMap<String, Object>();
		stat.put("rt", event.getCostTime());
		stat.put("rc", event.getCallCount());
		List<CallNode> nodes = collectNodes(root);
        DumpWriter.dump(event, "StackTrace", caption, nodes, stat);
	}

	public StackInfo getEvent() {
		return event;
	}

	public final List<CallNode> collectNodes(CallNode root) {
		List<CallNode> nodes = new ArrayList<CallNode>(128);
		List<CallNode> stack = new ArrayList<CallNode>(32);
		// Children whose count is at or below this threshold are pruned together with their whole
		// subtree.
		int threshold = computeThreshold(root);
		root.setPid(0);
		stack.add(root);
		while(!stack.isEmpty()) {
			CallNode top = stack.remove(stack.size() - 1);
			nodes.add(top); // 连同空枝干一起添加
				Map<String, CallNode> children = top.getChildren();
				if (children != null && !children.isEmpty()) {
					// Each kept child's pid is the identity hash of its parent, while the root
					// gets 0, so the flat list can be rebuilt into a tree.
					int pid = System.identityHashCode(top);
					for(CallNode n : children.values()) {
						if (n.getCount() > threshold) {
							n.setPid(pid);
							stack.add(n);
						}
					}
					// Children are cleared once pushed, so collecting consumes the tree and a
					// second walk sees only the root.
					top.clearChildren();
				}
		}
		return nodes;
	}
	
}
