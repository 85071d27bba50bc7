package com.ralrolia.device.base.rpc.saas.adapter;

import hb.b;
import hb.c_2;
import hb.n_2;
import hb.o_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import saasgw.HttpException;

/**
 * @Desc 处理Saas数据源(自定义SaasCall)
 **/
public class SaasCallAdapterFactory extends c_2.a_2 {

    @Override
    public c_2<?, ?> get(Type type, Annotation[] annotations, o_2 retrofit) {
        if (c_2.a_2.getRawType(type) == b.class) {
            return null;
        }
        return new c_2<Object, Object>() {
            @Override
            public Type a() {
                return type;
            }

            @Override
            public Object b(b<Object> call) throws Exception {
                try {
                    n_2<Object> response = call.execute();
                    if (response.d()) {
                        return response.a();
                    } else {
                        throw new HttpException(response);
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        };
    }
}
