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

import k8.a0_2;
import k8.d0_2;
import k8.e0_2;
import k8.f0_2;
import k8.g0_2;
import k8.z_2;

import okhttp3.Protocol;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @Desc 添加头部
 **/
public class HeaderInterceptor implements z_2 {
    private final static String TAG = HeaderInterceptor.class.getSimpleName();
    private static ReentrantReadWriteLock sLock = new ReentrantReadWriteLock(true);
    private static boolean sRefreshed = false;

    /**
     * 读取请求体
     */
    private String getRequestBody(d0_2 request) throws IOException {
        e0_2 body = request.a();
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
    private String convertResponseBody(g0_2 responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        return source.buffer().clone().readString(Charset.forName("UTF-8"));
    }

    private d0_2 addSaasHeader(d0_2 request) throws IOException {
        d0_2.a_2 builder = request.g();
        // 设置网关地址
        builder.l(SaasGwClient.getSaasUrl());
        // 添加traceId
        if (!CheckEmptyUtil.isEmpty(TraceAbility.getTraceId())) {
            builder.a(Consts.HEADER_TRACE_ID, TraceAbility.getTraceId());
        }
        // 添加SessionID和签名信息
        SaasCertificateData saasCertificateData = SaasCertificateData.read();
        if (saasCertificateData != null && saasCertificateData.token != null && saasCertificateData.salt != null) {
            builder.a(Consts.HEADER_SESSION_KEY, saasCertificateData.token);
            builder.a(Consts.HEADER_SIGN_KEY, MD5Util.md5(getRequestBody(request) + saasCertificateData.salt));
        }
        return builder.b();
    }

    private f0_2 createResponse(d0_2 request, String result, String message) {
        a0_2 mediaType = a0_2.c("application/json; charset=UTF-8");
        f0_2 response = new f0_2.a_2().q(request)
                .o(Protocol.HTTP_1_1)
                .g(200).b(g0_2.create(mediaType, result))
                .l(message).c();
        return response;
    }

    /**
     * 刷新token，返回刷新失败时的鉴权异常
     */
    private Throwable refreshToken() {
        LogUtil.i(TAG, "token or session is invalid and start try refresh");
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
    public f0_2 intercept(z_2.a_2 chain) throws IOException {
        d0_2 request = chain.a();
        try {
            sLock.readLock().lock();
            request = addSaasHeader(request);
        } catch (Exception e) {
            throw e;
        } finally {
            sLock.readLock().unlock();
        }
        //交给下一级责任链
        f0_2 response = chain.d(request);
        Gson gson = new Gson();
        String resultStr = convertResponseBody(response.a());
        if (CheckEmptyUtil.isEmpty(resultStr)) {
            return createResponse(chain.a(), gson.toJson(SaasResp.respDataEmptyError()), "for empty error");
        }

        Throwable refreshToken = null;
        SaasResp saasResp = null;
        try {
            saasResp = gson.fromJson(resultStr, SaasResp.class);
        } catch (Exception e) {
            LogUtil.i(TAG, "response cannot convert to Saas Resp");
        }
        if (saasResp != null && (saasResp.isTokenFail() || saasResp.isSessionFail())) {
            try {
                sLock.writeLock().lock();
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
                refreshToken = refreshToken();
            } catch (Exception e) {
                throw e;
            } finally {
                sLock.writeLock().unlock();
            }
            if (refreshToken != null && refreshToken instanceof SaasException) {
                request = chain.a();
                SaasException exception = (SaasException) refreshToken;
                return createResponse(request, gson.toJson(SaasResp.authError(exception.code, exception.message)),
                        "for auth error");
            } else if (refreshToken != null && refreshToken instanceof ApiException
                    && ApiException.isAuthException((ApiException) refreshToken)) {
                ApiException exception = (ApiException) refreshToken;
                return createResponse(chain.a(), gson.toJson(SaasResp.authError(exception)), "for auth error");
            } else {
                request = chain.a();
                // 交给下一级责任链
                request = addSaasHeader(request);
                response = chain.d(request);
            }
        }

        return response;
    }

    public static boolean isTokenRefreshed() {
        return sRefreshed;
    }

    public static void markTokenRefreshed() {
        sRefreshed = true;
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
