/*
 * Converts sizes between dp, sp, design pixels and screen pixels, and reads screen facts: size,
 * system bar heights, tablet class and orientation. The unit conversions read system metrics,
 * while screen width and height read the given context's resources. Alongside these sit small UI
 * chores: toasts, hiding the keyboard, refreshing a RecyclerView's adapter, the search hint, date
 * formatting and the app's version name.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.application.CAApplication;
import com.lanratix.craftmods.serializable.CACategoryModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes and units. Layouts are drawn to a 1125 px wide design (three px a point):
 * the "design" sizes scale by the short side of the screen, tablets use plain dp.
 * Callers name the same helper several ways; each alias calls the one that does the work.
 */
public final class DisplayUtils {
    /**
     * scaleSize divides by this, so a design value of 1125 maps to the screen's whole short side.
     */
    public static final float DESIGN_WIDTH = 1125f;

    private DisplayUtils() {}

    /**
     * System-wide metrics rather than any context's, so per-context display settings are not seen
     * by the conversions that use this.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    // dp -> px
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 2.625 is 3.94, giving 4 px; 0 dp gives 0.
        return Math.round(dp * metrics().density);
    }

    public static int dp(float dp) { return dpToPx(dp); }
    public static int dp2px(float dp) { return dpToPx(dp); }
    public static int dip2px(float dp) { return dpToPx(dp); }
    public static int dpInt(float dp) { return dpToPx(dp); }
    public static int dpIntToPx(int dp) { return dpToPx(dp); }

    // design px -> screen px
    public static int scaleSize(float designPx) {
        DisplayMetrics m = metrics();
        // Multiplies before dividing, in float, so nothing truncates early: with a 1080 px short
        // side, 30 design px gives 30 * 1080 / 1125 = 28.8, rounded to 29. Using the short side
        // gives the same result in portrait and landscape. No tablet check happens here; callers
        // choose between this and dpToPx.
        return Math.round(designPx * Math.min(m.widthPixels, m.heightPixels) / DESIGN_WIDTH);
    }

    public static int scaledSize(float designPx) { return scaleSize(designPx); }
    public static int designPx(float designPx) { return scaleSize(designPx); }
    public static int px(float designPx) { return scaleSize(designPx); }
    public static int scaledPx(float designPx) { return scaleSize(designPx); }
    public static int scaled(float designPx) { return scaleSize(designPx); }
    public static int scaleDp(float designPx) { return scaleSize(designPx); }
    public static int scaledValue(float designPx) { return scaleSize(designPx); }

    // design px -> text size in sp
    public static float scaleTextSize(float designPx) {
        // Turns the rounded pixel size back into sp, so setting it as sp lands on that pixel size
        // whatever the user's font scale: with a 1080 px short side and scaledDensity 3, 45 design
        // px becomes 43 px, then about 14.33 sp.
        return scaleSize(designPx) / metrics().scaledDensity;
    }

    public static float designTextSize(float designPx) { return scaleTextSize(designPx); }
    public static float scaledSp(float designPx) { return scaleTextSize(designPx); }
    public static float scaledTextSize(float designPx) { return scaleTextSize(designPx); }
    public static float textSize(float designPx) { return scaleTextSize(designPx); }
    public static float sp(float designPx) { return scaleTextSize(designPx); }
    /**
     * Rounds the sp value itself, so 14.33 sp becomes 14.
     */
    public static int scaleSp(float designPx) { return Math.round(scaleTextSize(designPx)); }

    public static int getScreenWidth(Context context) {
        // Reads the given context's metrics, which can differ from the system metrics the
        // conversions above use.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) { return getScreenWidth(context); }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenHeight(Context context) { return getScreenHeight(context); }

    private static int systemDimension(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier yields 0 when the platform declares no such dimen, and that becomes a
        // height of 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's declared height, returned whether or not a status bar is on screen.
        return systemDimension(context, "status_bar_height");
    }

    public static int statusBarHeight(Context context) { return getStatusBarHeight(context); }

    public static int getNavigationBarHeight(Context context) {
        // The platform's declared size, returned whether or not a navigation bar is shown; 0 if
        // the dimen is absent.
        return systemDimension(context, "navigation_bar_height");
    }

    public static int navigationBarHeight(Context context) { return getNavigationBarHeight(context); }
    public static int navBarHeight(Context context) { return getNavigationBarHeight(context); }
    /**
     * Same value as the navigation bar height; no window insets are read.
     */
    public static int getBottomInset(Context context) { return getNavigationBarHeight(context); }

    // a tablet: short side at least 600 dp; it takes plain dp sizes and a short status bar
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp is the short side in dp and does not change with rotation: a 600
        // by 960 dp screen passes, a 411 by 891 dp phone does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad(Context context) { return isTablet(context); }
    public static boolean isWideScreen(Context context) { return isTablet(context); }
    public static boolean useDpSizes(Context context) { return isTablet(context); }
    public static boolean hasShortStatusBar(Context context) { return isTablet(context); }

    // a large tablet: short side at least 720 dp
    public static boolean isLargeTablet(Context context) {
        // A 600 dp tablet passes isTablet but not this test.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    public static boolean isLargeScreen(Context context) { return isLargeTablet(context); }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return !isLandscape(context);
    }

    public static void showToast(Context context, String message) {
        // Needs a thread with a Looper, as any Toast does.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) { showToast(context, message); }

    public static void hideKeyboard(View view) {
        // A null service means nothing is hidden; the view's window token picks which window's
        // keyboard closes.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Null adapters are ignored; otherwise every row is rebound.
     */
    public static void notifyDataChanged(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null view, or one with no adapter, does nothing.
     */
    public static void notifyDataChanged(RecyclerView recyclerView) {
        if (recyclerView != null) {
            notifyDataChanged(recyclerView.getAdapter());
        }
    }

    public static void refreshList(RecyclerView recyclerView) { notifyDataChanged(recyclerView); }
    public static void refreshRecycler(RecyclerView recyclerView) { notifyDataChanged(recyclerView); }
    public static void refreshAdapter(RecyclerView recyclerView) { notifyDataChanged(recyclerView); }
    public static void notifyChanged(RecyclerView recyclerView) { notifyDataChanged(recyclerView); }

    // "Search" or "Search <category>"
    public static String getSearchHint(CACategoryModel category) {
        // Reads the string through the application instance, not a passed context.
        String search = CAApplication.getInstance().getString(R.string.searching);
        String name = category == null ? null : category.getLocalizedName();
        // A null category, null name or empty name gives the plain word; otherwise one space joins
        // them.
        return name == null || name.isEmpty() ? search : search + " " + name;
    }

    // timestamps are seconds since 1970
    public static String formatTimestamp(double timestamp) {
        // Seconds become milliseconds and the cast drops any fraction of one. Default locale and
        // time zone apply, so 86400 reads 1970-01-02 in UTC but can differ elsewhere; each call
        // makes its own formatter.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date((long) (timestamp * 1000)));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }
}
