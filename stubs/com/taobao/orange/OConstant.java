/* Stand-in for the Orange (remote configuration) SDK's constants (not served): server and update mode, passed by ordinal. */
package com.taobao.orange;

public class OConstant {
    public enum SERVER {
        TAOBAO
    }

    public enum UPDMODE {
        O_XMD
    }
}
