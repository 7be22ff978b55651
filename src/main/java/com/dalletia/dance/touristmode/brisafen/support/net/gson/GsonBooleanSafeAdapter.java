/*
 * Turns JSON values into booleans, treating 1 as true and 0 or -1 as false and letting Gson handle
 * other values.
 */
package com.dalletia.dance.touristmode.brisafen.support.net.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GsonBooleanSafeAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Numbers and strings both reduce to text here, so 1 and "1" both match the first case.
        String asString = json.getAsString();
        switch (asString) {
            case "1":
                return true;
            case "-1":
            case "0":
                return false;
            default:
                // anything else is parsed as a regular boolean value
                return json.getAsBoolean();
        }
    }

    @Override public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // Serialises as a JSON true or false, never as a number.
        return new JsonPrimitive(src);
    }
}
