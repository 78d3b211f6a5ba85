package de.renvofen.helpdesk.client.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Reads the form {@link DateSerializer} writes, e.g. "05.03.2020 14:07:09:1230", as a time in
 * the system time zone.
 */
class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON null maps to a null Date rather than an error.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            // Strings written by LocalDateTimeSerializer parse as well. A Date keeps only
            // milliseconds, so a fourth fraction digit is dropped: ":1234" becomes 123 ms.
            LocalDateTime dateTime = LocalDateTime.parse(json.getAsString(), LocalDateTimeSerializer.formatter);
            // Only the same default zone as DateSerializer gives back the original instant.
            return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
        } catch (Exception e) {
            // This also covers a non-string element that getAsString rejects.
            throw new JsonParseException(e);
        }
    }

}
