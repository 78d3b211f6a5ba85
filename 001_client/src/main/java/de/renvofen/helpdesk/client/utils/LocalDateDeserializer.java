package de.renvofen.helpdesk.client.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.time.LocalDate;

/**
 * Reads a date written as day.month.year, e.g. "05.03.2020".
 */
class LocalDateDeserializer implements JsonDeserializer<LocalDate> {

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON null maps to a null LocalDate rather than an error.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            // dd and MM need two digits, so "5.3.2020" fails. The smart resolver turns
            // "31.02.2020" into 29.02.2020 instead of failing.
            return LocalDate.parse(json.getAsString(), LocalDateSerializer.formatter);
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

}
