/*
 * Adapts service methods that do not return a Call into blocking calls: the adapter executes the
 * call on the caller's thread and returns the decoded body, so interface methods can declare the
 * payload type directly and receive failures as exceptions.
 */
package com.ralrolia.device.base.rpc.saas.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rest.CallAdapter;
import rest.RestAdapter;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * @Desc 处理Saas数据源(自定义SaasCall)
 **/
public class SaasCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, RestAdapter retrofit) {
        // Methods declaring Call are declined by returning null, so this factory only adapts
        // direct return types.
        if (CallAdapter.Factory.getRawType(type) == Call.class) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return type;
            }

            @Override
            public Object adapt(Call<Object> call) throws Exception {
                try {
                    Response<Object> response = call.execute();
                    // Only an unsuccessful HTTP status throws here; responses HeaderInterceptor
                    // synthesizes always carry 200, so their errors surface from the response body
                    // converter instead.
                    if (response.isSuccessful()) {
                        return response.body();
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
