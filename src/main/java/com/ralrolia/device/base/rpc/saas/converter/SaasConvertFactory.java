package com.ralrolia.device.base.rpc.saas.converter;

import hb.e_2;
import hb.o_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import k8.e0_2;
import k8.g0_2;

/**
 * @Desc 处理对接saas的Model（自定义Convert）
 **/
public class SaasConvertFactory extends e_2.a_2 {

    private e_2.a_2 mDelegateFactory;

    /**
     * 创建SaasConvertFactory，使用Saas网关的入参和返回Model
     *
     * @return SaasConvertFactory
     */
    public static e_2.a_2 create() {
        return new SaasConvertFactory();
    }

    @Override
    public e_2<?, e0_2> requestBodyConverter(Method method, o_2 retrofit) {
        return new SaasRequestBodyConverter<>(method, retrofit);
    }

    @Override
    public e_2<g0_2, ?> responseBodyConverter(Type type,
                                              Annotation[] annotations, o_2 retrofit) {
        return new SaasResponseBodyConverter<>(type, annotations);
    }
}
