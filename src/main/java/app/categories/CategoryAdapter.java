/*
 * Binds a list of category models to CategoryItemView rows. Each row shows the model's localized
 * name and is highlighted when its position equals selectedIndex. Each bind also gives the row a
 * click listener built with this adapter and the row's position, and rows are reused through
 * CategoryViewHolder.
 */
package app.categories;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.serializable.CALocalizedModel;

import app.melon.category.MelonActivityHolder;

import app.crystal.thanks.CrystalClickListener;

import java.util.ArrayList;

/**
 * 简单的适配器，负责绑定分类数据到视图并分发点击事件。
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Raw list: every entry must be a CACategoryModel, or binding throws ClassCastException.
	 */
	public final ArrayList items = new ArrayList();
	/**
	 * Only the row whose bound position equals this index is drawn selected, so rows must be
	 * rebound after it changes.
	 */
	public int selectedIndex;
	public MelonActivityHolder listener;


	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CALocalizedModel model = (CACategoryModel) this.items.get(position);
		CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
		viewHolder.categoryView.setText(model.getLocalizedName());
		viewHolder.categoryView.setSelected(this.selectedIndex == position);
		// The position is captured at bind time, so the listener keeps the position from the
		// latest bind of this row.
		viewHolder.categoryView.setOnClickListener(new CrystalClickListener(this, position, 1));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		CategoryItemView itemView = new CategoryItemView(parent.getContext());
		return new CategoryViewHolder(itemView);
	}

	public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
		public final CategoryItemView categoryView;


		public CategoryViewHolder(CategoryItemView itemView) {
			super(itemView);
			this.categoryView = itemView;
		}
	}
}
