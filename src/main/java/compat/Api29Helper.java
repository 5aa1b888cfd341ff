package compat;

import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import com.lanratix.craftmods.R;

import util.DisplayUtils;

// Calls that exist from Android 10 (API 29) on
@RequiresApi(29)
public final class Api29Helper {
    // Gives the text cursor the app's primary color
    public static void configureEditText(EditText editText) {
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(editText.getContext().getColor(R.color.system_primary));
        cursor.setSize(DisplayUtils.dpToPx(2.0f), (int) editText.getTextSize());
        editText.setTextCursorDrawable(cursor);
    }
}
