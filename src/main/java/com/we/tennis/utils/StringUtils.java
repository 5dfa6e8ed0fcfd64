/*
 * Null-tolerant string helpers for emptiness, equality and a mainland mobile-number pattern.
 */
package com.we.tennis.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 中国大陆手机号：11位，以13-19开头
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence str) {
        // Only null or zero length counts as empty; a string of spaces is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Two nulls are equal; a null never equals a non-null value.
     */
    public static boolean nullSafeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isMobile(String phone) {
        // Null is rejected before matching, and the anchors require the whole string to match, so
        // a 12-digit string or one starting with 12 fails.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
