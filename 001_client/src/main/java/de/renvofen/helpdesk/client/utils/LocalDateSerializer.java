/*
 * Gson serializer for LocalDate; LocalDateDeserializer parses with this class's formatter, so what
 * is written here is exactly what it reads back.
 */
package de.renvofen.helpdesk.client.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Writes a date as day.month.year, e.g. "05.03.2020".
 */
class LocalDateSerializer implements JsonSerializer<LocalDate> {

    /**
     * Package-visible so the deserializer can share it; dd and MM always pad to two digits, e.g. 1
     * July gives 01.07.
     */
    static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(src.format(formatter));
    }

}
