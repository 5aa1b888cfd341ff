/*
 * Lists categories as grid sections. Each bound row shows the category name and gets a fresh
 * ColorAdapter built from that category's colors, so every section has its own color grid and
 * selection state.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACategoryModel;

import java.util.ArrayList;
import java.util.Collections;

import app.ui3.CommunityGridSection;
import callbacks.MultiCallback;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CACategoryModel> categories;

    public CategoryAdapter(ArrayList categories) {
        this.categories = categories;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CACategoryModel model = this.categories.get(position);
        CommunityGridSection communityGridSection = ((CategoryHolder) holder).view;
        // A null category leaves the recycled section showing whatever it was last bound to.
        if (model != null) {
            communityGridSection.titleView.setText(model.getName());
            ArrayList arrayList = new ArrayList();
            // Colors are copied into a new list, so the nested adapter does not share storage with
            // the model.
            Collections.addAll(arrayList, model.colors);
            ColorAdapter colorAdapter = new ColorAdapter(arrayList);
            communityGridSection.gridView.setAdapter(colorAdapter);
            // Assigned after setAdapter; ColorClickListener reads the listener only when a tap
            // happens, so this order loses no selections.
            colorAdapter.listener = new MultiCallback(7);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(new CommunityGridSection(parent.getContext()));
    }

    public static final class CategoryHolder extends RecyclerView.ViewHolder {
        public final CommunityGridSection view;

        public CategoryHolder(CommunityGridSection view) {
            super(view);
            this.view = view;
        }
    }
}
