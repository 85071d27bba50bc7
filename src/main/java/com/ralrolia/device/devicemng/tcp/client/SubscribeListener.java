/*
 * Base class for topic listeners. At construction it captures its own type argument T, so
 * Messenger.subscribe can decode each topic message into T before calling onSubscribe. onSuccess
 * and onFailure report whether subscribing, or connecting first, succeeded.
 */
package com.ralrolia.device.devicemng.tcp.client;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SubscribeListener<T> {

    private Type responseType;

    public SubscribeListener() {
        responseType = getSuperclassTypeParameter(getClass(), 0);
    }


    public Type getResponseType() {
        return responseType;
    }


    /**
     * Same lookup as Messenger's: new SubscribeListener<Foo>(){} yields Foo, and a subclass that
     * extends it raw throws at construction.
     */
    public Type getSuperclassTypeParameter(Class<?> subclass, int index) {
        Type superClass = subclass.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) superClass;
        //泛型类型
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        Type type = typeArguments[index];
        type = $Gson$Types.canonicalize(type);
        return type;
    }


    public abstract void onFailure(Exception e);

    public abstract void onSubscribe(T response);

    public abstract void onSuccess();
}
