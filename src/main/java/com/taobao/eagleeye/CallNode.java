/*
 * A named call-tree node that counts calls and holds its children in a map keyed by name.
 * getOrCreateChild grows the tree one level at a time, increment raises the count, and pid records
 * the parent once the tree is flattened. clearChildren drops the whole subtree.
 */
package com.taobao.eagleeye;

import java.util.HashMap;
import java.util.Map;

public class CallNode {
	public CallNode(String name) {
		this.name = name;
	}

	
	public int increment() {
		return ++count;
	}
	
	// 父节点标识
	@JSONDumpField(name = "pid")
	public int pid;

	// 调用次数
	@JSONDumpField(name = "cnt")
	public int count = 0;

	
	/**
	 * Creates the child map on first use, so a leaf keeps children null. A repeated name returns
	 * the existing node instead of adding a duplicate.
	 */
	public CallNode getOrCreateChild(String name) {
		Map<String, CallNode> map = children;
		if(map == null) {
			map = new HashMap<String, CallNode>();
			children = map;
		}
		CallNode n = map.get(name);
		if (n == null) {
			n = new CallNode(name);
			map.put(name, n);
		}
		return n;
	}
	

	/**
	 * 获取子节点集合
	 */
	public Map<String, CallNode> getChildren() {
		return children;
	}

	/**
	 * 获取调用次数
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * 获取枝干名称
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 清空子节点集合
	 */
	public void clearChildren() {
		this.children = null;
	}

	/**
	 * 设置父节点PID
	 */
	public void setPid(int pid) {
		this.pid = pid;
	}


	public final String name;
	/**
	 * Transient, so Java serialization skips it. It is null until the first child is added and
	 * again after clearChildren.
	 */
	public transient Map<String, CallNode> children;
}
