/*
 * Holds one process-wide HttpDnsService, which is built through an instance holder when the class
 * loads and configured once in the static block; callers reach it only through getInstance. Static
 * fields initialize in source order, and getService reads holder. So holder must stay declared
 * before sHttpDns.
 */
package com.ralrolia.device.base.httpdns;

import com.ralrolia.device.base.httpdns.impl.HttpDnsInstanceHolder;
import com.ralrolia.device.base.httpdns.impl.InstanceCreator;
import com.ralrolia.device.base.httpdns.utils.CommonUtil;

/**
 *
 *
 * 1.创建HttpDns对象<br>
 * 2.设置缓存策略<br>
 * 3.设置降级策略<br>
 * 4.网络变化是预解析<br>
 *
 */
public class HttpDns {
    private static final HttpDnsInstanceHolder holder = new HttpDnsInstanceHolder(new InstanceCreator());

    /**
     * Created through the one-argument getService, so the holder receives a null secret key.
     */
    private static HttpDnsService sHttpDns = getService("YOUR_ACCOUNT_ID");

    static {
        /**
         * 创建实例后，设置相关属性来优化域名解析。
         */
        // 关闭缓存的IP
        sHttpDns.setCachedIPEnabled(false);
        // 开启缓存过期IP
        sHttpDns.setExpiredIPEnabled(true, 4 * 60 * 60);
        sHttpDns.setPreResolveAfterNetworkChanged(false);
    }

    public static HttpDnsService getInstance() {
        return sHttpDns;
    }

    /**
     * 获取Httpdns服务
     */
    private static synchronized HttpDnsService getService(String accountId) {
        return holder.get(accountId, null);
    }

    private static synchronized HttpDnsService getService(String accountId, String secretKey) {
        return holder.get(accountId, secretKey);
    }

    private static synchronized HttpDnsService getService() {
        // Takes the account id and secret key from CommonUtil rather than from arguments.
        return holder.get(CommonUtil.getAccountId(), CommonUtil.getSecretKey());
    }


    @Deprecated
    public static synchronized void switchDnsService(boolean usePublicService) {
    }
}
