/*
 * Lists component types as ActionItemView rows titled with their display names. Each row's click
 * goes through ActivityClickListener kind 0, which broadcasts the chosen type and closes the
 * behavior screen when a listener is set.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.definition.ComponentTypeLists;
import app.ui3.ActionItemView;

import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.List;

public final class ComponentTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CAConstUtils.CAComponentsType> items;
    public ComponentListener listener;

    /**
     * Declares no methods; a click only checks it for null and then casts it to a concrete class,
     * so an implementation of another class fails on click.
     */
    public interface ComponentListener {
    }

    public ComponentTypeAdapter(List items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<CAConstUtils.CAComponentsType> list = this.items;
        ((ComponentHolder) holder).view.titleView.setText(ComponentTypeLists.getDisplayName(list.get(position)));
        CAConstUtils.CAComponentsType item = list.get(position);
        // Kind 0 routes the click to the component-type branch of ActivityClickListener.
        holder.itemView.setOnClickListener(new ActivityClickListener(this, position, item, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComponentHolder(new ActionItemView(parent.getContext()));
    }

    public static final class ComponentHolder extends RecyclerView.ViewHolder {
        public final ActionItemView view;

        public ComponentHolder(ActionItemView view) {
            super(view);
            this.view = view;
        }
    }
}
