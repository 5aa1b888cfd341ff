/*
 * Handles taps for two adapters, chosen by type: type 0 expects a CrystalAdapter and sets the
 * tapped amount on its owner's crystal view, while any other type expects a CategoryAdapter and
 * selects the category value on its listener's activity.
 */
package app.crystal.thanks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.categories.CategoryAdapter;
import app.melon.category.MelonActivityHolder;
import app.thanks2.ThanksSelectListener;

public final class CrystalClickListener
implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int value;

    public CrystalClickListener(RecyclerView.Adapter adapter, int n, int n2) {
        this.type = n2;
        this.adapter = adapter;
        this.value = n;
    }

    @Override
    public final void onClick(View view2) {
        int n = this.type;
        int n2 = this.value;
        RecyclerView.Adapter adapter = this.adapter;
        // The adapter is cast according to type, so pairing a type with the other adapter class
        // throws ClassCastException; a null owner or listener makes the tap do nothing.
        switch (n) {
            case 0: {
                ThanksSelectListener listener = ((CrystalAdapter)adapter).owner;
                if (listener != null) {
                    listener.thanksView.crystalView.setCrsytal(n2);
                }
                return;
            }
            default: {
                MelonActivityHolder holder = ((CategoryAdapter)adapter).listener;
                if (holder != null) {
                    holder.activity.selectCategory(n2, true);
                }
                return;
            }
        }
    }
}
