/*
 * Times each gateway call and reports it: after the rest of the chain returns, it reads a copy of
 * the response body, parses the request and response envelopes, writes a monitoring log for failed
 * or slow calls, and passes a TraceResult to the client's trace listener when tracing is enabled.
 * Calls to the two auth services are not traced. Tracing problems are caught and logged, so the
 * response from the chain is returned unchanged even when tracing fails.
 */
package com.ralrolia.device.base.rpc.saas.interceptor;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.request.SaasReq;
import com.ralrolia.device.base.rpc.response.SaasResp;
import com.ralrolia.device.base.rpc.saas.trace.TraceResult;
import com.ralrolia.device.base.rpc.utils.LogUtil;
import com.ralrolia.device.base.trace.TraceAbility;
import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.SunfireActionEnum;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.log.api.utils.Limit;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TraceInterceptor implements Interceptor {
    private static final String TAG = TraceInterceptor.class.getSimpleName();
    private Gson mGson = new Gson();

    /**
     * 将response的内容读取并返回
     */
    private String convertResponseBody(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        // Reads a clone of the fully buffered body, so the response body stays readable for the
        // converters later.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        return source.buffer().clone().readString(Charset.forName("UTF-8"));
    }

    private void trace(long beginTime, Request request, String resultStr) {
        // Elapsed milliseconds cover everything downstream of this interceptor, from chain.proceed
        // until the body has been read.
        long rt = System.currentTimeMillis() - beginTime;
        SaasReq saasReq = null;
        RequestBody body = request.body();
        // Requests without a body are not traced at all.
        if (body != null) {
            Buffer buffer = new Buffer();
            Gson gson = new Gson();
            try {
                body.writeTo(buffer);
                saasReq = gson.fromJson(buffer.readString(Charset.forName("UTF-8")), SaasReq.class);
            } catch (IOException e) {

                e.printStackTrace();
            }
            // Both auth services are skipped for every method; an unreadable request body leaves
            // saasReq null and the call is still traced.
            if (saasReq != null && "com.ralrolia.pos.client.service.IotDeviceAuthService".equals(saasReq.getService())) {
                return;
            }
            if (saasReq != null && "com.ralrolia.saas.gw.auth.AuthService".equals(saasReq.getService())) {
                return;
            }

            SaasResp saasResp = null;
            try {
                saasResp = gson.fromJson(resultStr, SaasResp.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // saasResp stays null when the body is not a SaasResp envelope; the TraceResult is
            // built anyway.
            TraceResult trace = TraceResult.builder()
                    .cost(rt)
                    .traceId(TraceAbility.getTraceId())
                    .saasReq(saasReq)
                    .saasResp(saasResp)
                    .build();

            printSunfireLog(trace);

            // Listener failures are caught so they cannot break the call; the listener is looked
            // up anew on each trace.
            if (traceEnabled()) {
                try {
                    // 提供出来
                    SaasGwClient.getInstance().getSaasConfig().getTraceListener().onTrace(trace);
                } catch (Exception e) {
                    LogUtil.i(TAG, "error caused by TraceInterceptor");
                    e.printStackTrace();
                }
            }
        }
    }

    private void printSunfireLog(TraceResult trace) {
        try {
            SaasResp response = trace.getSaasResp();

            // A call is logged only when it is slow by Limit.isCloudSlowInvoke or is an error;
            // auth errors and token failures do not count as errors.
            boolean cloudSlowInvoke = Limit.isCloudSlowInvoke(trace.getCost());
            boolean errorInvoke = !response.isSuccessful() && !response.isAuthError()
                    && !response.isTokenFail();
            if (!errorInvoke && !cloudSlowInvoke) {
                return;
            }

            // Unsuccessful responses log their code and msg. A slow call failing with a token
            // error has errorInvoke false and cloudSlowInvoke true, so it is logged with status Y.
            if (!response.isSuccessful()) {
                SunfireLog sunfireLog = buildSunfireLog(trace.getSaasReq().getService(),
                        trace.getSaasResp().getCode(), trace.getSaasResp().getMsg(), trace.getCost(),
                        errorInvoke);
                SunfireLogger.info(sunfireLog, null);
                return;
            }

            // Only slow successful calls reach here; their data fills the message field, a String
            // as is and anything else as Gson JSON, with status Y because errorInvoke is false.
            if (trace.getSaasResp().getData() instanceof String) {
                SunfireLog sunfireLog = buildSunfireLog(trace.getSaasReq().getService(),
                        trace.getSaasResp().getData().toString(), trace.getCost(), errorInvoke);
                SunfireLogger.info(sunfireLog, null);
            } else {
                SunfireLog sunfireLog = buildSunfireLog(trace.getSaasReq().getService(), mGson.toJson(trace.getSaasResp().getData()),
                        trace.getCost(), errorInvoke);
                SunfireLogger.info(sunfireLog, null);
            }
        } catch (Throwable tr) {
            LogUtil.e(TAG, "print sunfire failed");
        }
    }

    /**
     * Builds the monitoring record under the SAASGW_MONITOR action with the service as category;
     * status is N for an error and Y otherwise, and rt is the cost in milliseconds as a string.
     */
    private static SunfireLog buildSunfireLog(String serviceName, String errorCode, String errorMsg, long cost,
                                              boolean error) {
        SunfireLog sunfireLog = new SunfireLog();
        sunfireLog.setBizAction(SunfireActionEnum.SAASGW_MONITOR.getCode());
        sunfireLog.setBizCategory(serviceName);
        sunfireLog.setStatus(error ? "N" : "Y");
        sunfireLog.setErrorCode(errorCode);
        sunfireLog.setErrorMessage(errorMsg);
        sunfireLog.setRt(String.valueOf(cost));
        return sunfireLog;
    }

    /**
     * Same record without an error code, used for slow successful calls whose data fills the
     * message.
     */
    private static SunfireLog buildSunfireLog(String serviceName, String errorMsg, long cost, boolean error) {
        SunfireLog sunfireLog = new SunfireLog();
        sunfireLog.setBizAction(SunfireActionEnum.SAASGW_MONITOR.getCode());
        sunfireLog.setBizCategory(serviceName);
        sunfireLog.setStatus(error ? "N" : "Y");
        sunfireLog.setErrorMessage(errorMsg);
        sunfireLog.setRt(String.valueOf(cost));
        return sunfireLog;
    }

    private boolean traceEnabled() {
        return SaasGwClient.getInstance().isTraceEnabled();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //拦截到请求
        long beginTime = System.currentTimeMillis();
        Request request = chain.request();
        //交给下一级责任链
        Response response = chain.proceed(request);
        String resultStr = convertResponseBody(response.body());

        try {
            // Any exception from tracing is logged and discarded so the caller still receives the
            // response.
            trace(beginTime, request, resultStr);
        } catch (Exception e) {
            LogUtil.i(TAG, "error caused by TraceInterceptor");
            e.printStackTrace();
        }

        return response;
    }
}
