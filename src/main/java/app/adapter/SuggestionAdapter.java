/*
 * Lists search suggestions as SearchBarView rows labelled with each keyword. A tap goes through
 * ActivityClickListener kind 2, which puts the keyword into the search activity held by the
 * listener and runs the search.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.SearchBarView;

import java.util.ArrayList;
import java.util.List;

import search.SearchSuggestion;

public final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SearchSuggestion> items;
    public SuggestionListener listener;

    public interface SuggestionListener {
    }

    public SuggestionAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<SearchSuggestion> list = this.items;
        SearchSuggestion item = list.get(position);
        SuggestionHolder suggestionHolder = (SuggestionHolder) holder;
        SearchBarView searchBarView = suggestionHolder.view;
        SearchSuggestion model = list.get(position);
        // A null suggestion or keyword leaves the recycled label unchanged, though the row still
        // gets its click listener.
        if (model != null && model.keyword != null) {
            searchBarView.labelView.setText(model.keyword);
        }
        // Attached to the holder's root view, so the whole row responds to taps.
        suggestionHolder.itemView.setOnClickListener(new ActivityClickListener(this, position, item, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionHolder(new SearchBarView(parent.getContext()));
    }

    public static final class SuggestionHolder extends RecyclerView.ViewHolder {
        public final SearchBarView view;

        public SuggestionHolder(SearchBarView view) {
            super(view);
            this.view = view;
        }
    }
}
