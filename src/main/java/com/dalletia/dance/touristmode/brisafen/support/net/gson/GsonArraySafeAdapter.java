/*
 * Deserialises List<String> leniently: a missing element or a JSON object yields an empty list,
 * and anything else goes to a plain Gson instance. Serialising also goes through a plain Gson.
 */
package com.dalletia.dance.touristmode.brisafen.support.net.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class GsonArraySafeAdapter implements JsonSerializer<List<String>>, JsonDeserializer<List<String>> {


    @Override public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Example: {"a":1} gives an immutable empty list, while ["x","y"] gives a two-element
        // list.
        if (json == null || json.isJsonObject()) {
            return Collections.emptyList();
        }
        // A fresh Gson lacks this adapter, so parsing here cannot call back into it.
        return new Gson().fromJson(json, typeOfT);
    }

    @Override public JsonElement serialize(List<String> src, Type typeOfSrc, JsonSerializationContext context) {
        return new Gson().toJsonTree(src, typeOfSrc);
    }
}
