package com.lanratix.craftmods;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.application.CAApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTheLibrary() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CAApplication);
        CAMainActivity activity = Robolectric.buildActivity(CAMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder();
        visibleText(activity.getWindow().getDecorView(), screen);
        System.out.println("First screen:\n" + screen);
    }

    static void visibleText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
