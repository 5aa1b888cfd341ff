/*
 * Lists crystal amounts as a grid of CrystalView pills. Each item is an Integer amount; binding
 * shows it and attaches a click listener of type 0, which passes the tapped amount to owner when
 * one is set.
 */
package app.crystal.thanks;

import android.util.Size;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.thanks2.ThanksSelectListener;
import util.DisplayUtils;

import java.util.ArrayList;

public final class CrystalAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ThanksSelectListener owner;
    public final ArrayList crystals = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.crystals.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        // The list is raw, so every entry must be an Integer or this cast fails.
        int n2 = (Integer)this.crystals.get(n);
        CrystalView crystalView = ((CrystalViewHolder)viewHolder).view;
        crystalView.setCrsytal(n2);
        crystalView.setOnClickListener(new CrystalClickListener(this, n2, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        n = DisplayUtils.isTablet(viewGroup.getContext()) ? DisplayUtils.dp(295.0f) : DisplayUtils.screenWidth(viewGroup.getContext()) - DisplayUtils.dp(80.0f);
        // Fits four cells and three 10 dp gaps into the row width; for example 840 px with 30 px
        // gaps gives (840 - 90) / 4 = 187 px after integer division. The height is a fixed 24 dp
        // and the view type is ignored.
        n = (n - DisplayUtils.dp(10.0f) * 3) / 4;
        int n2 = DisplayUtils.dp(24.0f);
        CrystalView crystalView = new CrystalView(viewGroup.getContext(), new Size(n, n2));
        return new CrystalViewHolder(crystalView);
    }

    public static final class CrystalViewHolder
    extends RecyclerView.ViewHolder {
        public final CrystalView view;

        public CrystalViewHolder(CrystalView crystalView) {
            super(crystalView);
            this.view = crystalView;
        }
    }

}
