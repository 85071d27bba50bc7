/*
 * Converts objects to and from Protostuff binary form. Both directions use a runtime schema built
 * from the target class, and each schema is cached in a static concurrent map so it is built once
 * per class and then reused.
 */
package com.ralrolia.saas.pos.common.probuf;

import io.protostuff.LinkedBuffer;
import io.protostuff.Schema;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtoBufUtil {
    /**
     * Keyed by class, and entries are never removed, so the map grows by one entry for each
     * distinct class encoded or decoded.
     */
    private static Map<Class,Schema> cachedSchema = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T deserializer(byte[] bytes, Class<T> clazz) {
        try {
            // The class needs an accessible no-argument constructor. Any failure here or during
            // parsing is rethrown as IllegalStateException.
            T o = clazz.newInstance();
            ProtostuffIOUtil.mergeFrom(bytes, o, getSchema(clazz));
            return o;
        }catch(Exception e){
            throw new IllegalStateException(e.getMessage(),e);
        }

    }
    public static <T> byte[] encodeByProtoBuf(T data, Class<T> clazz){
        // Each call allocates a fresh 512-byte LinkedBuffer, so no buffer is shared between calls.
        return ProtostuffIOUtil.toByteArray(data,getSchema(clazz), LinkedBuffer.allocate(512));
    }
    @SuppressWarnings("unchecked")
    private static <T> Schema<T> getSchema(Class<T> clazz){
        Schema schema = cachedSchema.get(clazz);
        if(schema == null){
            schema = RuntimeSchema.getSchema(clazz);
            if(schema!=null){
                cachedSchema.put(clazz, schema);
            }
        }
        return schema;
    }
}
