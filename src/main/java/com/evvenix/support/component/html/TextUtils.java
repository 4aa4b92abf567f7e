/*
 * Tells whether text is missing: true for null or zero length, while a string of spaces still
 * counts as text.
 */
package com.evvenix.support.component.html;

public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
