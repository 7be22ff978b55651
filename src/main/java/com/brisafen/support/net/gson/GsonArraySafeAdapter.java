/*
 * Gson adapter for List<String> fields that turns a JSON object, sent where an array was expected,
 * into an empty list instead of a parse error. Any other element, and every serialization, goes
 * through a fresh default Gson.
 */
package com.brisafen.support.net.gson;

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

/**
 * 解决后台返回的string数组结果为{}的情况下，gson解析异常。变更为解析为空数组
 */
public class GsonArraySafeAdapter implements JsonSerializer<List<String>>, JsonDeserializer<List<String>> {

    @Override
    public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Null input also yields the immutable Collections.emptyList, so callers must not add to
        // the result.
        if (json == null || json.isJsonObject()) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }

    @Override
    public JsonElement serialize(List<String> src, Type typeOfSrc, JsonSerializationContext context) {
        Gson gson = new Gson();
        return gson.toJsonTree(src, typeOfSrc);
    }

}
