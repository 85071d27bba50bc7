/* Stand-in for the gateway REST library's converter (a Retrofit-like library no registry serves). */
package rest;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Turns a value into another: all arguments of a call into its request body, a response body into
 * the declared result.
 */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    abstract class Factory {
        /**
         * A converter from the call's argument array (Object[]) to its body, or null if this
         * factory does not handle the method.
         */
        public Converter<?, RequestBody> requestBodyConverter(Method method, RestAdapter adapter) {
            return null;
        }

        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                RestAdapter adapter) {
            return null;
        }
    }
}
