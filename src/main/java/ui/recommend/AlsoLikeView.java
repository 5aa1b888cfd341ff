/*
 * Shows a "you might also like" section made of a divider, a header and a grid of materials, all
 * hidden until results arrive. setMaterialModel starts a search on the shared CASearchServer with
 * the model's keyword and hands showMaterials to the callback as its listener. showMaterials fills
 * the grid adapter and reveals every view. The column count is fixed at construction from the
 * device form factor.
 */
package ui.recommend;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.GridSpacingDecoration;
import app.material.grid.MaterialGridAdapter;
import app.ui.label.TruncatedTextView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.network.http.CASearchServer;
import com.lanratix.craftmods.network.http.SimilarMaterialsCallback;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import java.util.List;

import util.DisplayUtils;

public final class AlsoLikeView extends RelativeLayout
{
    public MaterialGridAdapter adapter;
    public View divider;
    public TruncatedTextView header;
    public RecyclerView list;

    public AlsoLikeView(Context context)
    {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(-2F)));
        divider = new View(getContext());
        divider.setBackgroundResource(R.drawable.setting_dashline);
        divider.setAlpha(0.2F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(3F));
        // Children are stacked by top margins alone: the divider at 20dp (3dp tall, ending at
        // 23dp), the header at 32dp (40dp tall, ending at 72dp), and the grid at 72dp, directly
        // under the header.
        params.topMargin = DisplayUtils.dpToPx(20F);
        params.leftMargin = DisplayUtils.dpToPx(10F);
        params.rightMargin = DisplayUtils.dpToPx(10F);
        addView(divider, params);
        header = new TruncatedTextView(getContext());
        header.setText(getContext().getString(R.string.you_might_also_like));
        params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(40F));
        params.topMargin = DisplayUtils.dpToPx(32F);
        addView(header, params);
        list = new RecyclerView(getContext(), null);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.topMargin = DisplayUtils.dpToPx(72F);
        // Column count depends on the device form factor
        int columns;
        if (!DisplayUtils.isTablet(getContext()))
        {
            columns = 2;
        } else
        {
            if (DisplayUtils.isLandscape(getContext()))
            {
                columns = 5;
            } else
            {
                columns = 4;
            }
        }
        getContext();
        GridLayoutManager manager = new GridLayoutManager(getContext(), columns);
        list.setLayoutManager(manager);
        s0_2.q(list);
        list.setOverScrollMode(2);
        adapter = new MaterialGridAdapter();
        list.setAdapter(adapter);
        // The decoration gets the same column count as the layout manager, so its per-column
        // spacing lines up with the grid.
        list.addItemDecoration(new GridSpacingDecoration(columns, DisplayUtils.dpToPx(10F), false));
        addView(list, params);
        // The root and each child start GONE, so the section takes no room until showMaterials
        // runs.
        setVisibility(8);
        divider.setVisibility(8);
        header.setVisibility(8);
        list.setVisibility(8);
    }

    public void setMaterialModel(CAMaterialModel model)
    {
        // A null model starts no search and leaves the section as it was.
        if (model == null)
        {
            return;
        }
        CASearchServer server = CASearchServer.instance;
        CASearchServer.AlsoLikeListener listener = this::showMaterials;
        String keyword = model.getKeyword();
        boolean melonMod = model.isMelonMod();
        SimilarMaterialsCallback callback = new SimilarMaterialsCallback(model, listener);
        // searchType lives on the shared singleton rather than in the search call, so it is
        // written here just before search runs.
        server.searchType = CASearchServer.CASearchType.CASearchTypeAlsoLike;
        // Melon mods search the "melon_mods" scope and everything else searches "all"; the
        // melonMod flag is also passed on.
        server.search(keyword, melonMod ? "melon_mods" : "all", "library", melonMod, callback);
    }

    // the similar materials found: the section shows with them
    public void showMaterials(List materials)
    {
        // Clearing before addAll replaces the previous results instead of appending to them, and
        // the full-data notify matches that wholesale swap.
        adapter.models.clear();
        adapter.models.addAll(materials);
        adapter.notifyDataSetChanged();
        setVisibility(0);
        divider.setVisibility(0);
        header.setVisibility(0);
        list.setVisibility(0);
    }
}
