/*
 * Holds an access key id and secret with value equality over both fields.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class AccessKeyInfo {

    private String accessKeyId;

    private String accessKeySecret;

    /**
     * equals also requires the other object's canEqual to accept this object, so a subclass can
     * refuse equality with its parent.
     */
    public boolean canEqual(Object other) {
        return other instanceof AccessKeyInfo;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AccessKeyInfo)) {
            return false;
        }
        AccessKeyInfo info = (AccessKeyInfo)other;
        if (!info.canEqual(this)) {
            return false;
        }
        Object thisValue = getAccessKeyId();
        Object otherValue = info.getAccessKeyId();
        // A null field matches only null; otherwise String.equals decides.
        if (thisValue == null ? otherValue != null : !((String)thisValue).equals(otherValue)) {
            return false;
        }
        thisValue = getAccessKeySecret();
        otherValue = info.getAccessKeySecret();
        if (thisValue == null ? otherValue != null : !((String)thisValue).equals(otherValue)) {
            return false;
        }
        return true;
    }

    /**
     * Combines both field hashes and uses 43 for a null field. With both null, the result is (43 +
     * 59) * 59 + 43 = 6061.
     */
    public int hashCode() {
        Object value = getAccessKeyId();
        int i = 43;
        int j = (value == null ? 43 : ((String)value).hashCode()) + 59;
        value = getAccessKeySecret();
        j = j * 59 + (value == null ? i : ((String)value).hashCode());
        return j;
    }
}
