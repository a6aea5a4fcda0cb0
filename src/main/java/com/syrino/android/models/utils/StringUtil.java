/*
 * String helpers for resource lookup, cleanup, capitalization, whitespace collapsing and short
 * number labels.
 */
package com.syrino.android.models.utils;

import com.syrino.android.contexts.MBApplication;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

public class StringUtil
{
    public static final String SPACE = " ";
    public static final String PLUS = "+";
    public static final String DASH = "-";
    public static final String CIRCLE_BULLET = "\u2022";


    public static String getString(int stringResId)
    {
        return MBApplication.getResource().getString(stringResId);
    }

    /**
     * \p{C} removes control, format, private-use and unassigned characters; U+FFFC is also
     * removed.
     */
    public static String removeJunk(String content)
    {
        return content
                .replaceAll("\\p{C}", "")
                .replace("\uFFFC", "")
                .trim();
    }

    public static String capFirstLetter(String myString)
    {
        if (StringUtils.isBlank(myString))
        {
            return "";
        }

        // The rest of the string is lowercased: "hELLO" becomes "Hello".
        StringBuilder sb = new StringBuilder(myString.toLowerCase());
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    /**
     * Breaks and newlines become spaces before runs of two or more whitespace characters collapse
     * to one.
     */
    public static String minifySpaces(String str)
    {
        return str.replace("<br>", " ")
                  .replace("\n", " ")
                  .replaceAll("[\\s]{2,}", " ");
    }

    public static String minifyNumber(int number)
    {
        if (number < 1000)
        {
            return number + "";
        }
        String format = "KMB";
        // The power picks the suffix: 1500 gives power 1, so 1.5 and "1.5K".
        int power = (int) (Math.log(number) / Math.log(1000));
        // Bumps values that would round up to 1000, e.g. 999960 gives "1M" instead of "1000K".
        if (number / Math.pow(1000, power) >= 999.95)
        {
            power++;
        }
        return String.format("%s%c",
                new DecimalFormat("#.#")
                        .format(number / Math.pow(1000, power)),
                format.charAt(power - 1));
    }
}
