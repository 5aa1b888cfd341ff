package statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Which Android skin the device runs (MIUI, Flyme or another), read once from the system's properties.
final class RomUtils {
    // 1: MIUI, 2: Flyme, 3: another ROM; null until StatusBarUtil has looked
    static Integer romType;

    private RomUtils() {
    }

    // "V12" and the like on MIUI, else empty
    static String getMiuiVersionName() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.miui.ui.version.name", "");
        } catch (Exception e) {
            return "";
        }
    }

    // the number in a version name ("V12" -> 12)
    static int parseVersion(String versionName) {
        return Integer.parseInt(versionName.replaceAll("[^0-9]", ""));
    }

    // the major Flyme version from the build's display id ("Flyme 8.1.0.0A" -> 8), 0 when not Flyme
    static int getFlymeVersion() {
        String display = Build.DISPLAY;
        if (TextUtils.isEmpty(display) || !display.toLowerCase().contains("flyme")) {
            return 0;
        }
        Matcher matcher = Pattern.compile("(\\d+)").matcher(display);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }
}
