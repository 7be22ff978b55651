/*
 * Emptiness checks that accept any Object. CharSequence, Collection and Map values are tested by
 * their own length or isEmpty.
 */
package com.brisafen.support.utils;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /**
     * null, an empty CharSequence, collection or map counts as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Every other type counts as not empty, including a zero-length array.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
