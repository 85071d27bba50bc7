/*
 * Turns a JSON date into a Date, trying epoch milliseconds first and then the text pattern, which
 * is read in the device's default time zone.
 */
package com.ralrolia.device.base.rpc.saas.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads a date sent as milliseconds since the epoch, or as "yyyy-MM-dd HH:mm:ss".
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String text = json.getAsString();
        try {
            // A value such as 1700000000000 parses as milliseconds; any text that is not a whole
            // long falls through to the pattern.
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException notMillis) {
            try {
                // A new format is made on each call, because SimpleDateFormat is not thread-safe.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
            } catch (ParseException e) {
                throw new JsonParseException("Unparseable date: " + text, e);
            }
        }
    }
}
