/* Stand-in for the gateway REST library's call adapter (a Retrofit-like library no registry serves). */
package rest;

import com.google.common.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;

/**
 * Turns a call into what a service method returns.
 */
public interface CallAdapter<R, T> {
    /**
     * The type the response body is converted to.
     */
    Type responseType();

    T adapt(Call<R> call) throws Exception;

    abstract class Factory {
        /**
         * An adapter for the method's return type, or null to return the call itself.
         */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, RestAdapter adapter);

        public static Class<?> getRawType(Type type) {
            return TypeToken.of(type).getRawType();
        }
    }
}
