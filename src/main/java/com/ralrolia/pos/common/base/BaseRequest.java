/*
 * Holds a request id plus a map of extra string entries for request objects to carry. The map
 * starts empty, so putExtInfo works on a fresh instance. putExtInfo writes into whichever map is
 * currently held, so setExtInfos replaces the map that later puts go into. After
 * setExtInfos(null), putExtInfo throws NullPointerException.
 */
package com.ralrolia.pos.common.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest implements Serializable {

    private static final long serialVersionUID = 5415499170746684136L;

    private Map<String, String> extInfo = new HashMap<>();

    private String requestId;

    public Map<String, String> getExtInfos() {
        return extInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void putExtInfo(String key, String value) {
        this.extInfo.put(key, value);
    }

    public void setExtInfos(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "BaseRequest{" +
                "requestId='" + requestId + '\'' +
                ", extInfo=" + extInfo +
                '}';
    }
}
