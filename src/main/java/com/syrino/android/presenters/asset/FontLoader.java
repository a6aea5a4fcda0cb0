package com.syrino.android.presenters.asset;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's typefaces by name. MBApplication loads them from the assets once at start; the
 * views then look them up by that name.
 */
public class FontLoader
{
    private static FontLoader instance;

    private final Map<String, Typeface> fonts = new HashMap<>();

    private FontLoader()
    {
    }

    public static synchronized FontLoader getInstance()
    {
        if (instance == null) instance = new FontLoader();
        return instance;
    }

    /**
     * Reads the font file at assetPath in the app's assets and keeps it under name, replacing any
     * font kept under that name before.
     */
    public void loadFont(Context context, String name, String assetPath)
    {
        fonts.put(name, Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    /**
     * Returns the font loaded under name, or null when none was.
     */
    public Typeface getFontByName(String name)
    {
        return fonts.get(name);
    }
}
