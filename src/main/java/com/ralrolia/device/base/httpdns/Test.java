/*
 * Exercises the DNS adapters by hand. main sends the same HTTPS request three times through an
 * OkHttp client that resolves hosts with OkHttpDns. The two instance methods show how to plug
 * HttpClientDns into Apache HttpClient and the Netty resolver group into a Bootstrap.
 */
package com.ralrolia.device.base.httpdns;

import com.ralrolia.device.base.httpdns.biz.httpclient.HttpClientDns;
import com.ralrolia.device.base.httpdns.biz.netty.NettyHttpDnsAddressResolverGroup;
import com.ralrolia.device.base.httpdns.biz.okhttp.OkHttpDns;
import com.ralrolia.device.base.httpdns.log.Log;

import io.netty.bootstrap.Bootstrap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.config.Registry;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class Test {
    public static void main(String[] args) {
        okhttpDnsRequest();
    }


    private static void okhttpDnsRequest() {
        // Setting dns makes every host lookup of this client go through OkHttpDns and therefore
        // through DnsUtils.
        OkHttpClient client = new OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance())
                .build();

        String url = "https://www.aliyun.com";
        Request req = new Request.Builder().url(url)
                .build();

        try {
            Log.i("OkHttpDns", "start execute----");
            // Closing the response releases its connection back to the client.
            client.newCall(req).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The later calls run 65 s and 190 s after the first. Both are inside the 30-minute
            // freshness window in DnsUtils, so any lookup they trigger is served from the cache if
            // the first resolution succeeded.
            Thread.sleep(65 * 1000);
            Log.i("OkHttpDns", "start execute agian 65----");
            client.newCall(req).execute().close();
            Log.i("OkHttpDns", "start execute agian 65----END");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Thread.sleep(125 * 1000);
            Log.i("OkHttpDns", "start execute agian 125----");
            client.newCall(req).execute().close();
            Log.i("OkHttpDns", "start execute agian 125----END");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forHttpClient(Registry<ConnectionSocketFactory> registry) {
        // The connection manager calls HttpClientDns.INSTANCE for each host it connects to.
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(registry, HttpClientDns.INSTANCE);
        HttpClients.custom()
                .setConnectionManager(connectionManager)
                .build();
    }

    public Bootstrap forNetty(Bootstrap bootstrap) {
        return bootstrap.resolver(NettyHttpDnsAddressResolverGroup.INSTANCE);
    }

}
