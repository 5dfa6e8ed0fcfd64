/*
 * Checks an 18-character ID number in three steps, each returning false on failure. It first
 * matches 17 digits plus a digit or X. It then requires a strict yyyyMMdd birth date at positions
 * 7-14 that is not in the future. Last, it compares the final character with the check character
 * computed from the weighted digits.
 */
package com.we.tennis.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 18位居民身份证号码校验(GB 11643-1999)
 */
public class IDCard {

    private static final Pattern FORMAT = Pattern.compile("^\\d{17}[0-9Xx]$");
    /**
     * 前17位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * 加权和模11后对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 格式、出生日期(第7-14位)和末位校验码都正确时返回true
     */
    public static boolean validateIdCard18(String idCard) {
        if (idCard == null || !FORMAT.matcher(idCard).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects values such as month 13 or day 32 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // FORMAT has already ensured the first 17 characters are digits, so subtracting '0'
            // gives each digit's value.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES; toUpperCase lets a lowercase x match 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
