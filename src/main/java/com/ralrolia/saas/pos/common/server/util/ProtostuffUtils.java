/*
 * Converts objects to and from Protostuff byte arrays, using a schema built at runtime from each
 * object's class. Both serialize and deserialize get that schema through getSchema, which stores
 * it in a shared concurrent map so each class's schema is reused by later calls from any thread.
 */
package com.ralrolia.saas.pos.common.server.util;

import io.protostuff.LinkedBuffer;
import io.protostuff.Schema;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtostuffUtils {
   
    private static Map<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap<Class<?>, Schema<?>>();
    
    /**
     * 序列化
     */
    @SuppressWarnings("unchecked")
    public static <T> byte[] serialize(T object) {
    	Schema<T> schema = getSchema((Class<T>) object.getClass());
    	LinkedBuffer buffer = LinkedBuffer.allocate(512);
        try {
            return ProtostuffIOUtil.toByteArray(object, schema, buffer);
        } finally {
            // Clearing in finally resets the 512-byte buffer even when toByteArray throws.
            buffer.clear();
        }
    }
    
    /**
     * 反序列化
     */
    public static <T> T deserialize(byte[] bytes, Class<T> clazz) {
    	Schema<T> schema = getSchema((Class<T>) clazz);
        // newMessage gives an empty instance, which mergeFrom then fills from the bytes.
        T newMessage = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(bytes, newMessage, schema);
        return newMessage;
    }

    @SuppressWarnings("unchecked")
    private static <T> Schema<T> getSchema(Class<T> clazz) {
    	Schema<T> schema = (Schema<T>) schemaCache.get(clazz);
        // Two threads can both miss here and build a schema; the later put simply overwrites the
        // earlier entry.
        if (schema == null) {
            schema = RuntimeSchema.getSchema(clazz);
            if (schema != null) {
                schemaCache.put(clazz, schema);
            }
        }
        return schema;
    }

}
