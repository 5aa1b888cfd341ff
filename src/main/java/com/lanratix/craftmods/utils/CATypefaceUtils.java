/*
 * Hands out one shared Typeface per Font, creating it on the first request under the class lock
 * and caching it in an EnumMap; three alias methods forward to the same lookup.
 */
package com.lanratix.craftmods.utils;

import android.graphics.Typeface;

import com.lanratix.craftmods.application.CAApplication;

import java.util.EnumMap;

/** The app's fonts, read once from assets/fonts/&lt;file&gt;.ttf; a font not shipped falls back to the system face of its weight. */
public final class CATypefaceUtils {

    /**
     * Each font pairs an asset file name, opened as fonts/<name>.ttf, with a weight that is used
     * only when that asset fails to load.
     */
    public enum Font {
        Baloo2Regular("Baloo2-Regular", 400),
        Baloo2Medium("Baloo2-Medium", 500),
        Baloo2SemiBold("Baloo2-SemiBold", 600),
        Baloo2Bold("Baloo2-Bold", 700),
        Baloo2ExtraBold("Baloo2-ExtraBold", 800),
        BlinkerExtraBold("Blinker-ExtraBold", 800),
        SafFix("SAFFIX", 700),
        MineCraft("Minecraft", 400),
        MinerCraftory("Minercraftory", 400);

        public final String fileName;
        public final int weight;

        Font(String fileName, int weight) {
            this.fileName = fileName;
            this.weight = weight;
        }
    }

    /**
     * Keeps each Typeface once it is made, fallbacks included, so a missing asset is tried only
     * once per Font.
     */
    private static final EnumMap<Font, Typeface> cache = new EnumMap<>(Font.class);

    private CATypefaceUtils() {}

    public static synchronized Typeface getTypeface(Font font) {
        Typeface typeface = cache.get(font);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(CAApplication.getInstance().getAssets(), "fonts/" + font.fileName + ".ttf");
            } catch (RuntimeException e) {
                // Weights of 600 and above get the bold system face, which covers SemiBold, Bold,
                // ExtraBold, SafFix at 700 and BlinkerExtraBold; the 400 and 500 fonts fall back
                // to normal.
                typeface = Typeface.create(Typeface.DEFAULT, font.weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
            }
            cache.put(font, typeface);
        }
        return typeface;
    }

    /**
     * These aliases all return the same cached object as getTypeface.
     */
    public static Typeface a(Font font) { return getTypeface(font); }
    public static Typeface typeface(Font font) { return getTypeface(font); }
    public static Typeface get(Font font) { return getTypeface(font); }
}
