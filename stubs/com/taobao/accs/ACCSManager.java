/* Stand-in for the ACCS SDK's ACCSManager (the ACCS SDK is not served): only its request type is used. */
package com.taobao.accs;

public class ACCSManager {
    public static class AccsRequest {
        public final String userId;
        public final String serviceId;
        public final byte[] data;
        public final String dataId;

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.data = data;
            this.dataId = dataId;
        }
    }
}
