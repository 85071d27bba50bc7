/*
 * Base request carrying a request id and a map of extra string entries; protostuff tags 101 and
 * 112 fix their serialized field numbers.
 */
package com.ralrolia.saas.pos.component.base;

import io.protostuff.Tag;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.HashMap;
import java.util.Map;

@Getter
@Setter
@ToString(callSuper = true)
public class Request {
	@Tag(101)
	public String requestId;
	@Tag(112)
	public Map<String, String> extInfo = new HashMap<String, String>();

	public Map<String, String> getExtInfos() {
		return extInfo;
	}

	public void setExtInfos(Map<String, String> extInfos) {
		this.extInfo = extInfos;
	}

	/**
	 * Writes into the current map, so it fails with NullPointerException after setExtInfos(null).
	 */
	public void putExtInfo(String key, String value) {
		this.extInfo.put(key, value);
	}
}
