/*
 * Builds image URLs by setting fit, width, height and blur query parameters. The fit overload sets
 * fit, then delegates to the width and height overload.
 */
package com.syrino.android.models.utils;

import org.apache.commons.lang3.StringUtils;

public class ImgixUtil
{
    public static final String FIT_CLIP = "clip";
    public static final String FIT_CROP = "crop";
    public static final String FIT_SCALE = "scale";
    public static final String FIT_MIN = "min";
    public static final String FIT_MAX = "max";
    public static final String FIT_FACEAREA = "facearea";
    public static final String FIT_FILL = "fill";
    public static final String FIT_CLAMP = "clamp";

    public static final int IMAGE_SIZE_MAX = 1000;

    public static String generateImagePath(String imagePath, int width, int height, String fit)
    {
        if (StringUtils.isBlank(imagePath))
        {
            return "";
        }
        // A missing "?" is added, so new parameters always start with "&": "a.jpg" with crop at
        // 100 by 50 becomes "a.jpg?&fit=crop&w=100&h=50".
        if (!imagePath.contains("?"))
        {
            imagePath += "?";
        }
        if (imagePath.contains("&fit="))
        {
            imagePath = imagePath.replaceAll("(fit)=[^&]*", "$1=" + fit);
        }
        else
        {
            imagePath = imagePath + "&fit=" + fit;
        }

        return generateImagePath(imagePath, width, height);
    }

    public static String generateImagePath(String imagePath, int width, int height)
    {
        if (StringUtils.isBlank(imagePath))
        {
            return "";
        }

        if (!imagePath.contains("?"))
        {
            imagePath += "?";
        }

        // An existing width is replaced only when written as "&w=", with digits; otherwise another
        // one is appended.
        if (imagePath.contains("&w="))
        {
            imagePath = imagePath.replaceAll("(w)=\\d+", "$1=" + width);
        }
        else
        {
            imagePath = imagePath + "&w=" + width;
        }

        if (imagePath.contains("&h="))
        {
            imagePath = imagePath.replaceAll("(h)=\\d+", "$1=" + height);
        }
        else
        {
            imagePath = imagePath + "&h=" + height;
        }

        return imagePath;
    }

    public static String generateBlurImagePath(String imagePath, int width, int height, String fit)
    {
        // Sizes are divided by 16 with integer division, e.g. 320 by 160 becomes 20 by 10 before
        // blur=50 is added; blank paths stay empty.
        String returnPath = generateImagePath(imagePath, width / 16, height / 16, fit);
        if (!StringUtils.isBlank(returnPath))
        {
            returnPath += "&blur=50";
        }
        return returnPath;
    }
}
