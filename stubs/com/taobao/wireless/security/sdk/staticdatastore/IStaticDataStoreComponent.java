/* Stand-in for the SecurityGuard SDK's static data store (not served). */
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getExtraData(String key);
}
