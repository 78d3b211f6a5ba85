package de.renvofen.helpdesk.client.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Writes a {@link Date} in the system time zone in the same form as LocalDateTime values, e.g.
 * "05.03.2020 14:07:09:1230".
 */
class DateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // The text carries no zone. 14:07:09.123 is written as "14:07:09:1230", and the last digit
        // is always 0.
        LocalDateTime dateTime = LocalDateTime.ofInstant(src.toInstant(), ZoneId.systemDefault());
        // The text is only read back correctly when DateDeserializer runs in the same default
        // zone.
        return new JsonPrimitive(dateTime.format(LocalDateTimeSerializer.formatter));
    }

}
