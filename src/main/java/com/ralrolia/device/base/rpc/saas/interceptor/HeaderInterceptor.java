/*
 * Prepares each request for the gateway and recovers from expired credentials. A first attempt is
 * rewritten to the gateway URL and given trace, session and sign headers under a shared read lock;
 * an empty response body is replaced by a synthetic empty-data error, and a token or session
 * failure triggers a refresh under the write lock followed by at most one retry. The static lock
 * and sRefreshed flag are shared by all instances, so first attempts wait while a refresh runs,
 * and a refresh done in the last ten minutes is not repeated.
 */
package com.ralrolia.device.base.rpc.saas.interceptor;

import com.ralrolia.device.base.rpc.AuthCallback;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
import com.ralrolia.device.base.rpc.exception.ApiException;
import com.ralrolia.device.base.rpc.exception.SaasException;
import com.ralrolia.device.base.rpc.request.SaasReq;
import com.ralrolia.device.base.rpc.response.SaasResp;
import com.ralrolia.device.base.rpc.saas.Consts;
import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.base.rpc.utils.LogUtil;
import com.ralrolia.device.base.rpc.utils.MD5Util;
import com.ralrolia.device.base.trace.TraceAbility;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @Desc 添加头部
 **/
public class HeaderInterceptor implements Interceptor {
    private final static String TAG = HeaderInterceptor.class.getSimpleName();
    private static ReentrantReadWriteLock sLock = new ReentrantReadWriteLock(true);
    /**
     * True for ten minutes after a successful refresh; while set, further token or session
     * failures are returned to the caller without another refresh or retry.
     */
    private static volatile boolean sRefreshed = false;

    /**
     * 读取请求体
     */
    private String getRequestBody(Request request) throws IOException {
        RequestBody body = request.body();
        String json = null;
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            json = buffer.readString(Charset.forName("UTF-8"));
        }
        return json;
    }

    /**
     * 将response的内容读取并返回
     */
    private String convertResponseBody(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        // Buffers the entire body and reads a clone of that buffer, so the body stays unconsumed
        // and the response can still be passed upstream.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        return source.buffer().clone().readString(Charset.forName("UTF-8"));
    }

    private Request addSaasHeader(Request request) throws IOException {
        Request.Builder builder = request.newBuilder();
        // 设置网关地址
        builder.url(SaasGwClient.getSaasUrl());
        // 添加traceId
        if (!CheckEmptyUtil.isEmpty(TraceAbility.getTraceId())) {
            builder.addHeader(Consts.HEADER_TRACE_ID, TraceAbility.getTraceId());
        }
        // 添加SessionID和签名信息
        SaasCertificateData saasCertificateData = SaasCertificateData.read();
        // Both headers need token and salt together; the sign is the MD5Util.md5 digest of the
        // request body JSON followed by the salt, so it must be computed from the same body that
        // is sent.
        if (saasCertificateData != null && saasCertificateData.token != null && saasCertificateData.salt != null) {
            builder.addHeader(Consts.HEADER_SESSION_KEY, saasCertificateData.token);
            builder.addHeader(Consts.HEADER_SIGN_KEY, MD5Util.md5(getRequestBody(request) + saasCertificateData.salt));
        }
        return builder.build();
    }

    /**
     * Synthetic responses always use status 200 on HTTP/1.1, so they pass the call adapter's
     * success check and the SaasResp code in the body decides the outcome in the response
     * converter.
     */
    private Response createResponse(Request request, String result, String message) {
        MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        Response response = new Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200).body(ResponseBody.create(mediaType, result))
                .message(message).build();
        return response;
    }

    /**
     * 刷新token，返回刷新失败时的鉴权异常
     */
    private Throwable refreshToken() {
        LogUtil.i(TAG, "token or session is invalid and start try refresh");
        // An array lets the anonymous callback store a value; only SaasException or ApiException
        // failures are kept, anything else leaves it null.
        final Throwable[] errors = new Throwable[1];
        SaasGwClient.getInstance().refreshToken(new AuthCallback() {
            @Override
            public void onAuthFail(Throwable e) {
                if (e != null && (e instanceof SaasException || e instanceof ApiException)) {
                    errors[0] = e;
                }
            }

            @Override
            public void onAuthSuccess(String token) {
                LogUtil.d(TAG, "refresh success at time");
                markTokenRefreshed();
            }
        });
        return errors[0];
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // Many requests can hold the read lock together; only a refresh holding the write lock
            // blocks them.
            sLock.readLock().lock();
            request = addSaasHeader(request);
        } catch (Exception e) {
            throw e;
        } finally {
            sLock.readLock().unlock();
        }
        //交给下一级责任链
        Response response = chain.proceed(request);
        Gson gson = new Gson();
        String resultStr = convertResponseBody(response.body());
        // An empty body becomes a 200 response carrying SaasResp.respDataEmptyError, tied to the
        // original request rather than the rewritten one.
        if (CheckEmptyUtil.isEmpty(resultStr)) {
            return createResponse(chain.request(), gson.toJson(SaasResp.respDataEmptyError()), "for empty error");
        }

        Throwable refreshToken = null;
        SaasResp saasResp = null;
        // A body that is not a SaasResp envelope leaves saasResp null, and the response passes
        // through unchanged.
        try {
            saasResp = gson.fromJson(resultStr, SaasResp.class);
        } catch (Exception e) {
            LogUtil.i(TAG, "response cannot convert to Saas Resp");
        }
        if (saasResp != null && (saasResp.isTokenFail() || saasResp.isSessionFail())) {
            try {
                sLock.writeLock().lock();
                // Another request already refreshed within the last ten minutes, so this failure
                // is returned as is, with no retry.
                if (sRefreshed) {
                    return response;
                }
                // 是否是特殊接口，如果是就不刷token了
                SaasReq saasReq = gson.fromJson(getRequestBody(request), SaasReq.class);
                if ((saasReq != null && "com.ralrolia.pos.client.service.IotDeviceAuthService".equals(saasReq.getService())
                        && "initAuth".equals(saasReq.getMethod()))
                        || (saasReq != null && "com.ralrolia.saas.gw.auth.AuthService".equals(saasReq.getService())
                        && "authorize".equals(saasReq.getMethod()))) {
                    return response;
                }
                // Runs while holding the write lock, so first attempts on other threads wait, and
                // later failing requests see sRefreshed once it succeeds.
                refreshToken = refreshToken();
            } catch (Exception e) {
                throw e;
            } finally {
                sLock.writeLock().unlock();
            }
            // An auth failure from the refresh becomes a synthetic auth-error response instead of
            // a retry; an ApiException counts only when isAuthException accepts it.
            if (refreshToken != null && refreshToken instanceof SaasException) {
                request = chain.request();
                SaasException exception = (SaasException) refreshToken;
                return createResponse(request, gson.toJson(SaasResp.authError(exception.code, exception.message)),
                        "for auth error");
            } else if (refreshToken != null && refreshToken instanceof ApiException
                    && ApiException.isAuthException((ApiException) refreshToken)) {
                ApiException exception = (ApiException) refreshToken;
                return createResponse(chain.request(), gson.toJson(SaasResp.authError(exception)), "for auth error");
            } else {
                // Any other outcome, including no recorded error, retries once with headers
                // rebuilt from the untouched chain request, so certificate data is read again and
                // a new sign computed; this retry is not under the read lock, and a second failure
                // is returned as is.
                request = chain.request();
                // 交给下一级责任链
                request = addSaasHeader(request);
                response = chain.proceed(request);
            }
        }

        return response;
    }

    public static boolean isTokenRefreshed() {
        return sRefreshed;
    }

    public static void markTokenRefreshed() {
        sRefreshed = true;
        // Each call schedules a new Timer that clears the flag after 10 × 60 × 1000 = 600,000 ms,
        // that is ten minutes.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                sRefreshed = false;
            }
        }, 10 * 60 * 1000);
    }

    public static ReentrantReadWriteLock getRefreshLock() {
        return sLock;
    }
}
