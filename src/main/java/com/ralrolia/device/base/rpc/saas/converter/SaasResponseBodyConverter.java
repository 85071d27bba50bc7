/*
 * Decodes the gateway's JSON envelope: it reads code and msg into a SaasResp, keeps the data
 * element, and either deserializes that data into the method's declared type or throws an
 * exception chosen from the response code. The body is closed as soon as parsing ends, before any
 * data is converted.
 */
package com.ralrolia.device.base.rpc.saas.converter;

import com.ralrolia.device.base.rpc.exception.ApiException;
import com.ralrolia.device.base.rpc.exception.SaasException;
import com.ralrolia.device.base.rpc.response.SaasResp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.ResponseBody;

import rest.Converter;

/**
 * @Desc 处理Saas的返回Model
 **/
public class SaasResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson = new GsonBuilder()
            .setLenient()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    private final Type type;
    private final Annotation[] annotations;

    public SaasResponseBodyConverter(Type type, Annotation[] annotations) {
        this.type = type;
        this.annotations = annotations;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
        SaasResp saasResp = SaasResp.builder().build();
        JsonElement jsonElement = null;
        try {
            // The body must be one JSON object, otherwise getAsJsonObject throws; a missing code
            // or msg leaves the value the SaasResp builder gave it.
            JsonObject jsonObject = JsonParser.parseReader(jsonReader).getAsJsonObject();
            if (jsonObject.get("code") != null) {
                saasResp.setCode(jsonObject.get("code").getAsString());
            }
            if (jsonObject.get("msg") != null) {
                saasResp.setMsg(jsonObject.get("msg").getAsString());
            }
            jsonElement = jsonObject.get("data");
            // Rejects content after the object, such as a second JSON value, which the lenient
            // reader would otherwise accept without complaint.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            responseBody.close();
        }

        if (saasResp.isSuccessful()) {
            return gson.fromJson(jsonElement, type);
        } else {
            // Auth failures carry their details in data, parsed as ApiException so the thrown auth
            // exception keeps its code and message; an empty-data code becomes the dedicated
            // data-empty exception, and any other code is thrown as SaasException with the
            // gateway's code and msg.
            if (saasResp.isAuthError()) {
                ApiException apiException = gson.fromJson(jsonElement, ApiException.class);
                throw ApiException.authException(apiException.code, apiException.message);
            } else if (saasResp.isRespDataEmptyError()) {
                throw SaasException.createDataEmptyException();
            } else
                throw new SaasException(saasResp.getCode(), saasResp.getMsg());
        }
    }
}
