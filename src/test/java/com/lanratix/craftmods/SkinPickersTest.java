/*
 * Sets the pen to blue, opens the palette page from the editor's color icon, picks the second
 * solid color and hands the result back, then checks that a tap paints green. Server data must be
 * written before the editor opens, since the template registry loads from that folder.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.activity.CASkinColorCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui3.CommunityGridSection;

/** Pickers the skin editor opens for a result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinPickersTest {

    @Test
    public void paletteColorBecomesThePenColor() throws Exception {
        SkinFixture.writeServerData();
        CASkinActivity editor = SkinFixture.openEditor();
        SkinFixture.penColor(editor, Color.BLUE);
        AddonFixture.findImage(editor.bottomPanel, R.mipmap.edit_icon_color_32).performClick();
        // The color icon is expected to start the palette page for a result; the intent it used
        // builds the palette activity, and the same object later returns its result.
        ShadowActivityResult started = ShadowActivityResult.start(editor, CASkinColorCategoryActivity.class);
        CASkinColorCategoryActivity palettes = Robolectric.buildActivity(CASkinColorCategoryActivity.class, started.intent)
                .setup().get();

        // the solid colors of the server data: "#FF0000", "#00FF00"
        RecyclerView categories = (RecyclerView) palettes.firstContent;
        AppHost.layout(categories);
        // A RecyclerView creates view holders only once it is laid out, so the category list and
        // then section 0's inner grid each need a layout pass first.
        RecyclerView colors = ((CommunityGridSection) categories.findViewHolderForAdapterPosition(0).itemView).gridView;
        AppHost.layout(colors);
        // Position 1 of the solid colors is "#00FF00", which equals Color.GREEN, so the tap below
        // can tell the pick from the blue pen color.
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        started.deliver(palettes);

        SkinFixture.tap(editor, SkinToolsTest.HAT, 3, 3);
        assertEquals(Color.GREEN, SkinFixture.front(editor, SkinToolsTest.HAT, 3, 3));
    }
}
