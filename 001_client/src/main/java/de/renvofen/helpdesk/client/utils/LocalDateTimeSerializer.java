/*
 * Gson serializer for LocalDateTime; DateSerializer and DateDeserializer reuse its formatter, so
 * Date values share this text form.
 */
package de.renvofen.helpdesk.client.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Writes the form {@link LocalDateTimeDeserializer} reads: day.month.year
 * hour:min:sec:fraction, e.g. "05.03.2020 14:07:09:1234".
 */
class LocalDateTimeSerializer implements JsonSerializer<LocalDateTime> {

    /**
     * SSSS prints four fraction digits, truncating the rest: 09.123456 seconds becomes 09:1234,
     * and a Date with milliseconds always ends in 0, e.g. 1230.
     */
    static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss:SSSS");

    @Override
    public JsonElement serialize(LocalDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(src.format(formatter));
    }

}
