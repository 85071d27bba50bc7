/*
 * Turns a service method invocation into the gateway's JSON request envelope: it records the
 * declaring interface name, method name, parameter type names and generalized argument values,
 * then layers routing settings on top and serializes the result as UTF-8 JSON. Settings are
 * applied from weakest to strongest, the cluster chosen by environment, the client's global
 * SaasApiEnv, the method's SaasApi annotation and finally a SaasApiEnv passed as the last
 * argument, because each builder setter overwrites the previous value. Empty values at any layer
 * are skipped, so they never clear a setting from an earlier layer.
 */
package com.ralrolia.device.base.rpc.saas.converter;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.request.EagleEyeUserData;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.base.rpc.request.SaasReq;
import com.ralrolia.device.base.rpc.saas.Consts;
import com.ralrolia.device.base.rpc.saas.annotations.SaasApi;
import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.base.rpc.utils.PojoUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import rest.Converter;
import rest.RestAdapter;

/**
 * @Desc 处理对接saas的Model
 **/
public class SaasRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Lenient, with DateDeserializer registered for Date fields; SaasResponseBodyConverter builds
     * its Gson with the same settings.
     */
    private final Gson gson = new GsonBuilder()
            .setLenient()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    private final RestAdapter saasgw;
    private final Method method;

    public SaasRequestBodyConverter(Method method, RestAdapter saasgw) {
        this.method = method;
        this.saasgw = saasgw;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // 反射解析
        Class<?>[] pt = method.getParameterTypes();
        String[] argTypes = new String[pt.length];
        for (int i = 0; i < pt.length; i++) {
            argTypes[i] = pt[i].getName();
        }
        // The converter receives the whole argument array rather than a single body parameter; any
        // other value fails this cast with ClassCastException.
        Object[] args = (Object[]) value;
        SaasApiEnv saasApiEnv = null;
        // A trailing SaasApiEnv is per-call configuration, not payload, so it is removed from both
        // arrays. For foo(String, Integer, SaasApiEnv) the three args become two and argTypes
        // keeps only the String and Integer type names.
        if (args.length > 0 && (args[args.length - 1] instanceof SaasApiEnv)) {
            int newLen = args.length - 1;
            saasApiEnv = (SaasApiEnv) args[newLen];
            args = Arrays.copyOf(args, newLen);
            argTypes = Arrays.copyOf(argTypes, Math.min(newLen, argTypes.length));
        }
        Object[] vs = PojoUtils.generalize(args);
        // Defaults route to the Java interface and method names, which the SaasApi annotation can
        // replace below.
        SaasReq.SaasReqBuilder builder = SaasReq.builder()
                .service(method.getDeclaringClass().getName())
                .method(method.getName())
                .argTypes(argTypes)
                .argValues(vs);

        // 环境
        if (SaasGwClient.Env.DEBUG.equals(SaasGwClient.getEnv())) {
            builder.targetClusterName(Consts.SAAS_DAILY_TARGET_CLUSTER);
        } else if (SaasGwClient.Env.PRE.equals(SaasGwClient.getEnv())) {
            builder.targetClusterName(Consts.SAAS_PRE_TARGET_CLUSTER);
        }

        // 全局网关配置
        SaasGwClient.SaasConfig saasConfig = SaasGwClient.getInstance().getSaasConfig();
        // Global configuration is the only source of context; the annotation and per-call layers
        // never set it.
        if (saasConfig != null && saasConfig.getGlobalApiEnv() != null) {
            SaasApiEnv env = saasConfig.getGlobalApiEnv();
            if (CheckEmptyUtil.isNotEmpty(env.getVersion())) {
                builder.version(env.getVersion());
            }
            if (CheckEmptyUtil.isNotEmpty(env.getEagleEyeUserData())) {
                builder.eagleEyeUserData(env.getEagleEyeUserData());
            }
            if (CheckEmptyUtil.isNotEmpty(env.getTargetClusterName())) {
                builder.targetClusterName(env.getTargetClusterName());
            }
            if (CheckEmptyUtil.isNotEmpty(env.getTimeout())) {
                builder.timeout(env.getTimeout());
            }
            if (CheckEmptyUtil.isNotEmpty(env.getContext())) {
                builder.context(env.getContext());
            }
        }

        // 注解参数
        SaasApi saasApi = null;
        // When no SaasApi annotation is present, the request keeps the names and settings gathered
        // so far.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation.annotationType() == SaasApi.class) {
                saasApi = (SaasApi) annotation;
                break;
            }
        }
        if (saasApi != null) {
            if (CheckEmptyUtil.isNotEmpty(saasApi.service())) {
                builder.service(saasApi.service());
            }
            if (CheckEmptyUtil.isNotEmpty(saasApi.method())) {
                builder.method(saasApi.method());
            }
            if (CheckEmptyUtil.isNotEmpty(saasApi.version())) {
                builder.version(saasApi.version());
            }
            if (CheckEmptyUtil.isNotEmpty(saasApi.argTypes())) {
                builder.argTypes(saasApi.argTypes());
            }
            // The annotation only carries scmProject, so this replaces any global eagleEyeUserData
            // with an object holding that single field.
            if (CheckEmptyUtil.isNotEmpty(saasApi.eagleEye().scmProject())) {
                builder.eagleEyeUserData(EagleEyeUserData.builder().scmProject(saasApi.eagleEye().scmProject())
                        .build());
            }
            if (CheckEmptyUtil.isNotEmpty(saasApi.targetClusterName())) {
                builder.targetClusterName(saasApi.targetClusterName());
            }

            if (CheckEmptyUtil.isNotEmpty(saasApi.timeout())) {
                builder.timeout(saasApi.timeout());
            }
        }

        // 入参配置
        if (saasApiEnv != null) {
            if (CheckEmptyUtil.isNotEmpty(saasApiEnv.getVersion())) {
                builder.version(saasApiEnv.getVersion());
            }
            if (CheckEmptyUtil.isNotEmpty(saasApiEnv.getEagleEyeUserData())) {
                builder.eagleEyeUserData(saasApiEnv.getEagleEyeUserData());
            }
            if (CheckEmptyUtil.isNotEmpty(saasApiEnv.getTargetClusterName())) {
                builder.targetClusterName(saasApiEnv.getTargetClusterName());
            }
            if (CheckEmptyUtil.isNotEmpty(saasApiEnv.getTimeout())) {
                builder.timeout(saasApiEnv.getTimeout());
            }
        }

        SaasReq saasReq = builder.build();
        TypeAdapter<SaasReq> adapter = gson.getAdapter(TypeToken.get(SaasReq.class));
        Buffer buffer = new Buffer();
        // Closing the JsonWriter also closes the OutputStreamWriter, flushing its pending
        // characters into the buffer; reading the bytes before that could miss them.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, saasReq);
        jsonWriter.close();

        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
