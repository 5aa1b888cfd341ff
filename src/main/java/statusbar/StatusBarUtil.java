/*
 * Styles an activity's status and navigation bars: it removes the title, clears the translucent
 * bar flags, applies ROM-specific dark-icon handling and then sets both bar colors. The ROM is
 * detected once and cached in RomUtils.romType. The MIUI and Flyme paths first try vendor flags
 * through reflection and fall back to SystemBarHelper.applyStatusBarMode, which also serves every
 * other ROM. Any exception in the sequence is printed, and the remaining steps are skipped.
 */
package statusbar;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.ui2.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {
    public static void applyStatusBarStyle(BaseActivity activity, int statusBarColor, int navigationBarColor, boolean isLightStatusBar) {
        try {
            Window window = activity.getWindow();
            // 1 is FEATURE_NO_TITLE; requestFeature throws once the activity's content is set,
            // which would send control to the catch and skip every later step.
            window.requestFeature(1);
            // Clears FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION so that the bar
            // colors set below are the ones drawn.
            window.clearFlags(67108864 | 134217728);
            // Dark icons are requested only for the color value 0, which is fully transparent.
            boolean useDarkIcons = statusBarColor == 0;

            // 检测ROM类型并应用相应处理
            int romType = getRomType();
            switch (romType) {
                case 1: // MIUI
                    handleMIUI(activity, false, false, useDarkIcons, isLightStatusBar);
                    break;
                case 2: // Flyme
                    handleFlyme(activity, false, false, useDarkIcons, isLightStatusBar);
                    break;
                case 3: // 其他ROM
                    SystemBarHelper.applyStatusBarMode(activity, false, false, useDarkIcons, isLightStatusBar);
                    break;
            }

            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor and
            // setNavigationBarColor need in order to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 for MIUI version 4 or later, 2 for Flyme 4 or later and 3 otherwise, checking MIUI
     * first; the result is stored in RomUtils.romType so later calls skip detection. A version
     * string that fails to parse counts as not MIUI.
     */
    private static int getRomType() {
        Integer type = RomUtils.romType;
        if (type != null) return type.intValue();

        boolean isMiui = false;
        String version = RomUtils.getMiuiVersionName();
        if (!TextUtils.isEmpty(version)) {
            try {
                isMiui = RomUtils.parseVersion(version) >= 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isMiui) {
            type = 1;
        } else if (RomUtils.getFlymeVersion() >= 4) {
            type = 2;
        } else {
            type = 3;
        }

        RomUtils.romType = type;
        return RomUtils.romType;
    }

    /**
     * Sets or clears the Meizu dark-icon bit in the window attributes through reflection. Flyme 7
     * and later also get the generic call, and any reflection failure falls back to that call.
     */
    private static void handleFlyme(BaseActivity activity, boolean isMiui, boolean isFlyme, boolean useDarkIcons, boolean isLightStatusBar) {
        SystemBarHelper.prepareWindow(activity, isMiui, isFlyme);
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field flagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field valueField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            flagField.setAccessible(true);
            valueField.setAccessible(true);
            int darkFlag = flagField.getInt(null);
            int currentValue = valueField.getInt(lp);
            if (isLightStatusBar) {
                currentValue |= darkFlag;
            } else {
                currentValue &= ~darkFlag;
            }
            valueField.setInt(lp, currentValue);
            activity.getWindow().setAttributes(lp);

            if (RomUtils.getFlymeVersion() >= 7) {
                SystemBarHelper.applyStatusBarMode(activity, isMiui, isFlyme, useDarkIcons, isLightStatusBar);
            }
        } catch (Exception e) {
            SystemBarHelper.applyStatusBarMode(activity, isMiui, isFlyme, useDarkIcons, isLightStatusBar);
        }
    }

    /**
     * MIUI 7 and later use the generic path. Older versions call the window's setExtraFlags with
     * the dark-mode bit as the mask, passing the bit to set it or 0 to clear it, and fall back to
     * the generic path if reflection fails. A version that fails to parse counts as 0 and so takes
     * the older path.
     */
    private static void handleMIUI(BaseActivity activity, boolean isMiui, boolean isFlyme, boolean useDarkIcons, boolean isLightStatusBar) {
        int miuiVersion = 0;
        String version = RomUtils.getMiuiVersionName();
        if (!TextUtils.isEmpty(version)) {
            try {
                miuiVersion = RomUtils.parseVersion(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (miuiVersion >= 7) {
            SystemBarHelper.applyStatusBarMode(activity, isMiui, isFlyme, useDarkIcons, isLightStatusBar);
        } else {
            SystemBarHelper.prepareWindow(activity, isMiui, isFlyme);
            Class<?> windowClass = activity.getWindow().getClass();
            try {
                Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParamsClass);
                Method method = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                method.invoke(activity.getWindow(), isLightStatusBar ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                SystemBarHelper.applyStatusBarMode(activity, isMiui, isFlyme, useDarkIcons, isLightStatusBar);
            }
        }
    }
}
