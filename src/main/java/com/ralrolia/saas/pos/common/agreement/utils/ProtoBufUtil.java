package com.ralrolia.saas.pos.common.agreement.utils;

import com.ralrolia.saas.pos.common.agreement.base64.BASE64Decoder;
import com.ralrolia.saas.pos.common.agreement.base64.BASE64Encoder;

import io.protostuff.h_2;
import io.protostuff.l_2;
import io.protostuff.n_2;
import io.protostuff.runtime.h0_2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtoBufUtil {

  private static Map<Class, n_2> cachedSchema = new ConcurrentHashMap<Class, n_2>();

  public static <T> T deserializer(byte[] value, Class<T> cls) {
    try {
      T message = cls.newInstance();
      l_2.a(value, message, getSchema(cls));
      return message;
    } catch (Exception e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  public static <T> T deserializerByBase64Str(String base64Value, Class<T> cls)
      throws IOException {
    return deserializer(new BASE64Decoder().decodeBuffer(base64Value), cls);
  }

  private static <T> byte[] encodeByProtoBuf(T message, Class<T> cls) {
    return l_2.b(message, getSchema(cls),
                                 h_2.a(512));
  }

  public static <T> String encodeByProtoBufToBase64(T message, Class<T> cls) {
    byte[] bytes = encodeByProtoBuf(message, cls);
    return new BASE64Encoder().encode(bytes);
  }

  private static <T> n_2<T> getSchema(Class<T> cls) {
    n_2<T> schema = (n_2<T>) cachedSchema.get(cls);
    if (schema == null) {
      schema = h0_2.k(cls);
      if (schema != null) {
        cachedSchema.put(cls, schema);
      }
    }
    return schema;
  }
}
