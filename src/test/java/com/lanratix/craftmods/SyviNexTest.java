/*
 * Drives the dress-up editor from the app's start: the model page picks classic or HD, and its
 * start button launches the dress-up page for a result. The first decoration in the first category
 * list is applied, the done control saves the work, and the saved skin picture is read back from
 * storage. The two tests check the same 8x8 hat front at 64x64 and at twice that size.
 */
package com.lanratix.craftmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.CASyviNexModelActivity;
import com.lanratix.craftmods.serializable.CAUserWork;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import addon.paths.StoragePaths;
import app.ui2.BaseActivity;

/** SyviNex, the dress-up editor: decorations from the server's skin_decorates put on the classic model. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyviNexTest {

    /**
     * Depth-first search for the first view whose click listener is an instance of the given type,
     * checking the view itself before its children. The Robolectric shadow is needed because a
     * View does not expose its listener.
     */
    static View withListener(View view, Class<?> type) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (type.isInstance(listener)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withListener(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // dresses the model picked on the model page in the first category's first decoration, saves, reads the saved skin
    static Bitmap dressUpAndSave(int modelId, String decorationId) throws Exception {
        // Storage must point at the server data before startApp, because startApp waits for the
        // registry to load from it.
        SkinFixture.writeServerData();
        CAMainActivity main = SkinFixture.startApp();
        CASyviNexModelActivity models = Robolectric.buildActivity(CASyviNexModelActivity.class,
                BaseActivity.createIntent(main, CASyviNexModelActivity.class, null, true)).setup().get();
        models.findViewById(modelId).performClick();
        models.findViewById(R.id.dress_up_model_bottom_start_id).performClick();
        CASyviNexActivity dressUp = Robolectric.buildActivity(CASyviNexActivity.class,
                shadowOf(models).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the classic and the HD choice are expected to report "steve" as the model.
        assertEquals("steve", dressUp.userWork.skinModelID);

        RecyclerView items = (RecyclerView) dressUp.recyclerViews.get(0);
        // Laying the first category list out creates its child views; child 0 is the first
        // decoration.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 400);
        items.getChildAt(0).performClick();
        // The decoration is applied asynchronously, so the test runs the looper until the head
        // layer holds the expected id.
        SkinFixture.waitUntil(() -> decorationId.equals(dressUp.syviNexState.categoryLayers.get("head")));

        // The done control has no id to find it by, so it is found by the type of its click
        // listener.
        View done = withListener(dressUp.getWindow().getDecorView(), com.applovin.impl.a.a.b_2.class);
        done.performClick();
        SkinFixture.waitUntil(dressUp::isFinishing);
        // The saved work is expected at index 0 of the user's works, and its first skin key must
        // match the editor's own.
        CAUserWork work = CAUserWorksHolder.getInstance().userWorks.get(0);
        assertEquals(dressUp.userWork.getWorkSkinKey(), work.skinsPack.get(0));
        Bitmap saved = BitmapFactory.decodeFile(StoragePaths.workFile(CAUserWork.userWorksFileName(work.skinsPack.get(0))).toString());
        assertNotNull(saved);
        return saved;
    }

    @Test
    public void chosenDecorationIsDressedOnAndSavedWithTheWork() throws Exception {
        // the first category's first decoration: a red hat front
        Bitmap saved = dressUpAndSave(R.id.dress_up_model_content_classic_id, "redhat");
        assertEquals(64, saved.getWidth());
        // The hat front covers x 40 to 47 and y 8 to 15, so these two pixels are its opposite
        // corners.
        assertEquals(Color.RED, saved.getPixel(40, 8));
        assertEquals(Color.RED, saved.getPixel(47, 15));
        // the hat's other faces are not part of the decoration
        assertEquals(0, Color.alpha(saved.getPixel(40, 0)));
    }

    @Test
    public void anHdDecorationIsSavedWithTheHdWorkAtItsSize() throws Exception {
        // Classic HD: the decorations of skin_decorates_hd, 128x128
        Bitmap saved = dressUpAndSave(R.id.dress_up_model_content_classicHD_id, "redhat_hd");
        assertEquals(128, saved.getWidth());
        // At 128x128 every coordinate doubles: (40, 8) becomes (80, 16), and 47 becomes 2 * 47 + 1
        // = 95, the last pixel of the doubled 16-wide face.
        assertEquals(Color.RED, saved.getPixel(80, 16));
        assertEquals(Color.RED, saved.getPixel(95, 31));
        assertEquals(0, Color.alpha(saved.getPixel(80, 0)));
    }
}
