/*
 * Checks that a Gson built with the safe boolean and string-list adapters reads numbers and text
 * into boolean and Boolean fields. It also checks that a JSON object where a List<String> is
 * expected becomes an empty list, while a real array still parses as usual.
 */
package com.brisafen.support.net.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The server's 1/0/-1 booleans and {} in place of a string array, read the way RetrofitApi registers the adapters. */
public class GsonSafeAdaptersTest {

    /**
     * Target type for both tests: a to e go through the primitive boolean adapter, f through the
     * boxed one, and tags through the list adapter.
     */
    static class Bean {
        boolean a, b, c, d, e;
        Boolean f;
        List<String> tags;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(new TypeToken<List<String>>() {}.getType(), new GsonArraySafeAdapter())
            .registerTypeAdapter(Boolean.class, new GsonBooleanSafeAdapter())
            .registerTypeAdapter(boolean.class, new GsonBooleanSafeAdapter())
            .create();

    @Test
    public void booleansReadFromNumbersAndText() {
        // The field names are unquoted, which Gson's fromJson accepts because it reads leniently.
        Bean bean = gson.fromJson("{a:1, b:\"0\", c:-1, d:true, e:\"TRUE\", f:\"yes\"}", Bean.class);
        assertTrue(bean.a);
        assertFalse(bean.b);
        assertFalse(bean.c);
        assertTrue(bean.d);
        assertTrue(bean.e);
        assertFalse(bean.f);
    }

    @Test
    public void objectInPlaceOfStringArrayIsEmpty() {
        assertTrue(gson.fromJson("{tags:{}}", Bean.class).tags.isEmpty());
        assertEquals(Arrays.asList("x", "y"), gson.fromJson("{tags:[\"x\",\"y\"]}", Bean.class).tags);
    }
}
