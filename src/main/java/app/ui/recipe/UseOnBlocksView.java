/*
 * Shows the blocks listed under an item's "minecraft:use_on" component as a horizontal list of
 * game items in a card, next to an enter button. onBindRecord reads the component's "blocks" array
 * from an EntityBehaviorModel and resolves each string entry with
 * SkinscraftUtils.findGameItemModel. It passes the results to setUseon_blocks, which refills
 * useonBlocks and reveals the list; if the component is absent, the card removes itself.
 * onGameItemSelected appends a selected item when it is not already present. The adapter is built
 * from useonBlocks, and both paths change that list in place and then call notifyDataSetChanged.
 */
package app.ui.recipe;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.t_2;
import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import addon.AddonBase;

import app.adapter.GameItemAdapter2;
import app.data.EntityBehaviorModel;
import app.decoration.EndSpacingDecoration;
import app.entity.definition.SkinscraftUtils;
import app.ui.CardComponentView;
import app.ui.EnterButtonOutlineProvider;

import com.applovin.exoplayer2.a.w_2;
import com.applovin.impl.a.a.b_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.DisplayUtils;

public final class UseOnBlocksView extends CardComponentView implements CARecipeItemActivity.RecipeItemListener {
    public static final int DEFAULT_INDEX;
    /**
     * Holds CAGameItemModel entries; setUseon_blocks clears and refills it rather than replacing
     * it.
     */
    public ArrayList useonBlocks;
    /**
     * Rounded strip holding the RecyclerView; it is hidden until blocks arrive or an item is
     * selected.
     */
    public LinearLayout blockListLayout;
    public RecyclerView blockList;

    static {
        DEFAULT_INDEX = 0;
    }

    public UseOnBlocksView(Context context) {
        super(context, true, true, true);
        this.useonBlocks = new ArrayList();
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeUseOn);
        setTipViewResId(R.string.blocks);
        LinearLayout linearLayout = contentLayout;
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        linearLayout.addView(relativeLayout, new RelativeLayout.LayoutParams(-1, -1));
        ImageView imageView = new ImageView(getContext());
        imageView.setColorFilter(getContext().getColor(R.color.text_w1));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.mipmap.system_icon_enter_24);
        imageView.setBackgroundColor(getContext().getColor(R.color.system_syan));
        imageView.setOnClickListener(new b_2(this, 26));
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new EnterButtonOutlineProvider());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(32.0f), DisplayUtils.dpToPx(32.0f));
        layoutParams.rightMargin = t_2.c(layoutParams, 11, 15, 10.0f);
        relativeLayout.addView(imageView, layoutParams);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        this.blockListLayout = linearLayout2;
        // The strip is full width and 64 dp tall, inset 10 dp at the sides and bottom.
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(64.0f));
        marginLayoutParams.setMargins(DisplayUtils.dpToPx(10.0f), 0, DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(10.0f));
        linearLayout2.setBackgroundColor(this.context.getColor(R.color.bg_card_item));
        this.blockListLayout.setClipToOutline(true);
        this.blockListLayout.setOutlineProvider(new BlockListOutlineProvider());
        // useonBlocks was just created empty, so at construction this check always hides the strip
        // (8 is GONE).
        if (this.useonBlocks == null || this.useonBlocks.size() == 0) {
            this.blockListLayout.setVisibility(8);
        }
        RecyclerView recyclerView = new RecyclerView(getContext(), null);
        this.blockList = recyclerView;
        // Overscroll mode 2 is OVER_SCROLL_NEVER, so the horizontal list shows no edge glow.
        recyclerView.setOverScrollMode(2);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.blockList.setLayoutManager(linearLayoutManager);
        s0_2.q(this.blockList);
        this.blockList.addItemDecoration(new EndSpacingDecoration());
        ArrayList arrayList = useonBlocks;
        getContext();
        GameItemAdapter2 gameItemAdapter2 = new GameItemAdapter2(arrayList);
        this.blockList.setAdapter(gameItemAdapter2);
        gameItemAdapter2.listener = new w_2(this, 15);
        this.blockListLayout.addView(this.blockList, layoutParams2);
        addView(this.blockListLayout, marginLayoutParams);
    }

    /**
     * A null list is ignored. Any non-null list, even an empty one, replaces the contents and
     * makes the strip visible (0 is VISIBLE).
     */
    public void setUseon_blocks(List<CAGameItemModel> list) {
        ArrayList arrayList;
        if (list != null && (arrayList = useonBlocks) != null) {
            arrayList.clear();
            useonBlocks.addAll(list);
            blockListLayout.setVisibility(0);
            blockList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        // The cast requires the bound record to be an EntityBehaviorModel; any other AddonBase
        // type throws ClassCastException.
        EntityBehaviorModel entityBehaviorModel = (EntityBehaviorModel) addonBase;
        // With no use_on component the card removes itself. If the component has no "blocks" key,
        // or that value is not an array, the method just returns and the strip keeps its current
        // state.
        if (entityBehaviorModel.itemComponents.has("minecraft:use_on")) {
            JsonObject useOn = entityBehaviorModel.itemComponents.getAsJsonObject("minecraft:use_on");
            if (useOn.has("blocks")) {
                JsonElement blocksElement = useOn.get("blocks");
                blocksElement.getClass();
                if (blocksElement instanceof JsonArray) {
                    Iterator<JsonElement> it = useOn.getAsJsonArray("blocks").iterator();
                    ArrayList arrayList = new ArrayList();
                    while (it.hasNext()) {
                        JsonElement element = it.next();
                        element.getClass();
                        // Only plain block identifiers are resolved to game items
                        if (element instanceof JsonPrimitive) {
                            // Entries that findGameItemModel cannot resolve are dropped, and
                            // object or array entries are skipped. For example, ["a", "b", {}]
                            // where only "a" is known yields one item.
                            CAGameItemModel findGameItemModel = SkinscraftUtils.findGameItemModel(element.getAsJsonPrimitive().getAsString(), null);
                            if (findGameItemModel != null) {
                                arrayList.add(findGameItemModel);
                            }
                        }
                    }
                    // If nothing resolved, an empty list is still passed, so the strip becomes
                    // visible with no items.
                    setUseon_blocks(arrayList);
                    return;
                }
                return;
            }
            return;
        }
        removeSelf();
    }

    @Override
    public final void onGameItemSelected(CAGameItemModel model) {
        // Null selections are ignored, and a model already in the list (by equals) is not added
        // again.
        if (model != null) {
            if (useonBlocks == null) {
                useonBlocks = new ArrayList();
            }
            if (!useonBlocks.contains(model)) {
                useonBlocks.add(model);
                RecyclerView recyclerView = blockList;
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // The strip starts hidden, so the first added item has to reveal it.
                if (blockListLayout.getVisibility() == 8) {
                    blockListLayout.setVisibility(0);
                }
            }
        }
    }
}
