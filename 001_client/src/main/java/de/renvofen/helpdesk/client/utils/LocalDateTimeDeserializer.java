/*
 * A Gson deserializer that turns JSON strings in day.month.year hour:minute:second:fraction form
 * into LocalDateTime values and maps JSON null to null.
 */
package de.renvofen.helpdesk.client.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class LocalDateTimeDeserializer implements JsonDeserializer<LocalDateTime> {

    /**
     * Parsing expects four fraction digits after the last colon. The formatter is immutable, so
     * one shared instance serves every call.
     */
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss:SSSS");

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return LocalDateTime.parse(json.getAsString(), formatter);
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

}
