/*
 * Turns objects into protostuff bytes and back, with Base64 text wrappers on each side. Each
 * class's runtime schema is built on first use and kept in a shared concurrent map, so every later
 * call for that class reuses it.
 */
package com.ralrolia.saas.pos.common.agreement.utils;

import com.ralrolia.saas.pos.common.agreement.base64.BASE64Decoder;
import com.ralrolia.saas.pos.common.agreement.base64.BASE64Encoder;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtoBufUtil {

  private static Map<Class, Schema> cachedSchema = new ConcurrentHashMap<Class, Schema>();

  public static <T> T deserializer(byte[] value, Class<T> cls) {
    try {
      // Needs an accessible no-arg constructor; fields absent from the bytes keep whatever that
      // constructor set.
      T message = cls.newInstance();
      ProtostuffIOUtil.mergeFrom(value, message, getSchema(cls));
      return message;
    } catch (Exception e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  public static <T> T deserializerByBase64Str(String base64Value, Class<T> cls)
      throws IOException {
    // An IOException from Base64 decoding escapes as is, while failures inside deserializer become
    // IllegalStateException.
    return deserializer(new BASE64Decoder().decodeBuffer(base64Value), cls);
  }

  private static <T> byte[] encodeByProtoBuf(T message, Class<T> cls) {
    // A new buffer is allocated on each call, so concurrent calls share no write buffer.
    return ProtostuffIOUtil.toByteArray(message, getSchema(cls),
                                 LinkedBuffer.allocate(512));
  }

  public static <T> String encodeByProtoBufToBase64(T message, Class<T> cls) {
    byte[] bytes = encodeByProtoBuf(message, cls);
    return new BASE64Encoder().encode(bytes);
  }

  private static <T> Schema<T> getSchema(Class<T> cls) {
    Schema<T> schema = (Schema<T>) cachedSchema.get(cls);
    // Two threads missing at once may each build a schema; the map keeps the last one put.
    if (schema == null) {
      schema = RuntimeSchema.getSchema(cls);
      if (schema != null) {
        cachedSchema.put(cls, schema);
      }
    }
    return schema;
  }
}
