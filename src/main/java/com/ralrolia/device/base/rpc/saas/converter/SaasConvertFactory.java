/*
 * Supplies the gateway converters: request bodies are built by SaasRequestBodyConverter from the
 * invoked Method, and response bodies are decoded by SaasResponseBodyConverter into the declared
 * return type. Neither method checks the type it is given, so this factory never declines a body.
 */
package com.ralrolia.device.base.rpc.saas.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rest.Converter;
import rest.RestAdapter;

/**
 * @Desc 处理对接saas的Model（自定义Convert）
 **/
public class SaasConvertFactory extends Converter.Factory {

    private Converter.Factory mDelegateFactory;

    /**
     * 创建SaasConvertFactory，使用Saas网关的入参和返回Model
     *
     * @return SaasConvertFactory
     */
    public static Converter.Factory create() {
        return new SaasConvertFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Method method, RestAdapter retrofit) {
        return new SaasRequestBodyConverter<>(method, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                       Annotation[] annotations, RestAdapter retrofit) {
        return new SaasResponseBodyConverter<>(type, annotations);
    }
}
