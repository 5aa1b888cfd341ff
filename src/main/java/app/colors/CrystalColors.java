package app.colors;

import java.util.Locale;

// Colors of the thanks crystal levels (light to dark: text on levels above 4 is white) and short count texts
public final class CrystalColors {
    private static final int[] LEVEL_COLORS = {
            0xFFFFF3C4, 0xFFFFE58A, 0xFFFFD24D, 0xFFFFB830, 0xFFFF9A1F,
            0xFFFF6F2C, 0xFFE8453C, 0xFFB8336A,
    };

    public static int colorForLevel(int level) {
        return LEVEL_COLORS[Math.max(0, Math.min(level, LEVEL_COLORS.length - 1))];
    }

    public static int colorAt(int level) {
        return colorForLevel(level);
    }

    // 999, 1.2K, 3.4M
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trim(String.format(Locale.US, "%.1f", count / 1000.0)) + "K";
        }
        return trim(String.format(Locale.US, "%.1f", count / 1000000.0)) + "M";
    }

    private static String trim(String number) {
        return number.endsWith(".0") ? number.substring(0, number.length() - 2) : number;
    }
}
