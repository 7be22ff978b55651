/*
 * Gson adapter for Boolean that reads the numeric flags 1 as true and 0 or -1 as false, falling
 * back to Gson's own boolean reading for anything else; serialization writes plain true or false.
 */
package com.brisafen.support.net.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 解决后台返回的boolean数据通常使用1/0/-1，而不是想要的true/false
 */
public class GsonBooleanSafeAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString returns the text of a JSON number too, so both 1 and "1" match the first
        // case.
        String jsonStr = json.getAsString();
        switch (jsonStr) {
            case "1":
                return true;
            case "0":
            case "-1":
                return false;
            default:
                // Any other text, such as "2", goes to Gson's getAsBoolean here.
                return json.getAsBoolean();
        }
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}
