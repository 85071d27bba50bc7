/* Stand-in for the gateway REST library's adapter (a Retrofit-like library no registry serves). */
package rest;

import com.ralrolia.device.base.rpc.request.SaasApiEnv;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Makes service interfaces callable. Their methods carry no HTTP annotation: each call is one POST
 * to the base URL whose body the converter factory builds from the method and all its arguments.
 * The first call adapter that accepts the return type turns the call into the result; without
 * one the method returns the call itself.
 */
public class RestAdapter {
    private final OkHttpClient client;
    private final String baseUrl;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;

    private RestAdapter(Builder builder) {
        client = builder.client != null ? builder.client : new OkHttpClient();
        baseUrl = builder.baseUrl;
        converterFactories = builder.converterFactories;
        callAdapterFactories = builder.callAdapterFactories;
    }

    public <T> T create(Class<T> service) {
        return createForEnv(service, null);
    }

    /**
     * Like create, but each call also hands the env to the converter, as its last argument.
     */
    public <T> T createForEnv(Class<T> service, SaasApiEnv env) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    List<Object> all = new ArrayList<>(args == null ? new ArrayList<>() : Arrays.asList(args));
                    if (env != null) {
                        all.add(env);
                    }
                    return invoke(method, all.toArray());
                }));
    }

    @SuppressWarnings("unchecked")
    private Object invoke(Method method, Object[] args) throws Exception {
        Type returnType = method.getGenericReturnType();
        Annotation[] annotations = method.getAnnotations();
        CallAdapter<Object, Object> adapter = null;
        for (CallAdapter.Factory factory : callAdapterFactories) {
            adapter = (CallAdapter<Object, Object>) factory.get(returnType, annotations, this);
            if (adapter != null) {
                break;
            }
        }
        Type responseType = adapter != null ? adapter.responseType()
                : ((ParameterizedType) returnType).getActualTypeArguments()[0];
        Converter<Object[], RequestBody> requestConverter = null;
        Converter<ResponseBody, Object> responseConverter = null;
        for (Converter.Factory factory : converterFactories) {
            if (requestConverter == null) {
                requestConverter = (Converter<Object[], RequestBody>) factory.requestBodyConverter(method, this);
            }
            if (responseConverter == null) {
                responseConverter = (Converter<ResponseBody, Object>) factory.responseBodyConverter(responseType,
                        annotations, this);
            }
        }
        if (requestConverter == null || responseConverter == null) {
            throw new IllegalArgumentException("No converter for " + method);
        }
        HttpCall<Object> call = new HttpCall<>(client, baseUrl, args, requestConverter, responseConverter);
        return adapter != null ? adapter.adapt(call) : call;
    }

    public static class Builder {
        private OkHttpClient client;
        private String baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public RestAdapter build() {
            return new RestAdapter(this);
        }
    }
}
