/*
 * Keeps the current language on a shared instance and picks between Chinese variants and a
 * fallback string. Separately, it rewrites text with the first regex in TemplateRegistry that
 * matches it.
 */
package com.lanratix.craftmods.locale;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.download.TemplateRegistry;

public final class CALanguageUtils {
    public enum Language {
        English,
        ChineseSimple,
        ChineseTraditional,
        Spanish,
        Tagalog,
        BahasaIndonesia,
        Portuguese,
    }

    public static final CALanguageUtils instance = new CALanguageUtils();
    public Language language = Language.English;
    public boolean initialized = false;

    /**
     * Only the two Chinese languages use their own argument, and a null one falls back. For
     * example, ChineseTraditional with traditional null returns fallback, and Spanish always
     * returns fallback.
     */
    public final String selectLocalized(String simplified, String traditional, String fallback) {
        switch (this.language) {
            case ChineseSimple:
                return simplified == null ? fallback : simplified;
            case ChineseTraditional:
                return traditional == null ? fallback : traditional;
            default:
                return fallback;
        }
    }

    // Applies the first matching replacement pattern; otherwise only trims the text.
    public static String applyReplacements(String src) {
        // patterns and replacements are read at the same index and the loop stops at
        // replacements.size(), so patterns needs at least that many entries, in matching order.
        int i = 0;
        while (true) {
            TemplateRegistry db = TemplateRegistry.instance;
            if (i >= db.replacements.size()) {
                return src.trim();
            }
            String text = (String) db.replacements.get(i);
            Matcher matcher = ((Pattern) db.patterns.get(i)).matcher(src);
            if (!matcher.find()) {
                i++;
            } else {
                return matcher.replaceAll(text).trim();
            }
        }
    }
}
