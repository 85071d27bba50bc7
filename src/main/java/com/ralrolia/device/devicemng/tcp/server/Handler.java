/*
 * Base for per-command handlers. A subclass fixes the parameter type P, and onResponseCallMessage
 * parses the request's params JSON into P and calls onHandle. It then wraps the returned Result in
 * a BaseResp JSON string that carries the request's reqId and cmd.
 */
package com.ralrolia.device.devicemng.tcp.server;

import com.ralrolia.device.devicemng.tcp.common.BaseReq;
import com.ralrolia.device.devicemng.tcp.common.BaseResp;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.StringUtils;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class Handler<P> {
    // Maps keyed by objects (the LAN connection states) go as entry arrays, which the client reads back.
    private static Gson sGson = new GsonBuilder().enableComplexMapKeySerialization().create();
    /**
     * Computed during construction from the runtime class, so a subclass declared as extends
     * Handler without a type argument fails here with the RuntimeException below.
     */
    private Type reqParamType = getSuperclassTypeParameter(getClass(), 0);

    public abstract Result onHandle(Connection connection, P msgBodyParam);

    /**
     * 获取泛型具体类型
     */
    public Type getReqParamType() {
        return reqParamType;
    }

    public Type getSuperclassTypeParameter(Class<?> subclass, int index) {
        Type superClass = subclass.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        // Only the direct superclass is inspected; for class FooHandler extends Handler<Foo>,
        // index 0 yields Foo.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[index]);
    }

    public String onResponseCallMessage(Connection connection, BaseReq req) {
        String responseJson = null;
        // A null request or an empty cmd skips onHandle and returns null.
        if (req != null && !StringUtils.isEmpty(req.getCmd())) {
            Result result = onHandle(connection, GsonUtil.jsonToObject(req.getParams(), getReqParamType()));
            if (result.isSuccessful()) {
                String bodyParam;
                if (result.getData() != null) {
                    // The data becomes JSON text that is then stored as a string field, so the
                    // client sees it encoded twice inside the response.
                    bodyParam = sGson.toJson(result.getData());
                } else {
                    bodyParam = "";
                }
                responseJson = sGson.toJson(BaseResp.success(req.getReqId(), req.getCmd(), bodyParam));
            } else {
                responseJson = sGson.toJson(BaseResp.error(req.getReqId(), req.getCmd(), result.getError(), result.getErrorMsg()));
            }

        }
        return responseJson;
    }
}
