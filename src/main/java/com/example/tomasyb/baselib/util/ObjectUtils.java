/*
 * Reports whether a value is present and, for text and collections, non-empty. For example, null,
 * "" and an empty list give false, while "a" or any other non-null object gives true.
 */
package com.example.tomasyb.baselib.util;

import java.util.Collection;

public class ObjectUtils {

    public static boolean isNotEmpty(Object object) {
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        return object != null;
    }
}
