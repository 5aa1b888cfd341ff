/*
 * Builds a card with a three-by-three crafting grid of GameItemView cells, an arrow and a result
 * cell, and keeps the item chosen for each cell in recipeInfo. The constructor lays the grid out
 * with RelativeLayout rules. On tablets the cells have a fixed size, the block is centered, and
 * the arrow and result sit to the right of the middle row. On phones the cell size comes from the
 * screen width, and the arrow and result sit below the bottom row. Each cell holds this view as a
 * weakly held item listener. onGameItemSelected and onItemRemoved update recipeInfo, commit adds a
 * "result" entry, and setRecipe_info loads a saved map back into the cells by index.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CARecipeItemActivity;
import com.lanratix.craftmods.serializable.CAGameItemModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.ui3.GameItemView;

public class RecipeGridView extends CardComponentView implements GameItemView.ItemListener, CARecipeItemActivity.RecipeItemListener {

    public static final int NONE = 0;
    /**
     * Passed straight to findViewById in onGameItemSelected, so it has to hold the view id of the
     * cell being edited (one of cellIds), not a 0-8 position.
     */
    public int selectedIndex;
    public GameItemView resultCell;
    /**
     * View ids for the nine cells in row-major order, so position i maps to cellIds[i]. The layout
     * rules and setRecipe_info both index into it.
     */
    public final int[] cellIds;
    /**
     * Null until commit creates it. Once set, it is also the value stored under "result" in
     * recipeInfo.
     */
    public CAGameItemModel resultModel;
    /**
     * Maps each cell key to its chosen item, plus the "result" key that commit adds.
     * setRecipe_info can replace it with a map supplied by the caller.
     */
    public Map<String, CAGameItemModel> recipeInfo;


    public RecipeGridView(Context context, boolean add_title, boolean show_result_arrow) {
        super(context, true, add_title, false);

        recipeInfo = new HashMap<>();

        cellIds = new int[] {
                R.id.recipe_item_cell0_id,
                R.id.recipe_item_cell1_id,
                R.id.recipe_item_cell2_id,
                R.id.recipe_item_cell3_id,
                R.id.recipe_item_cell4_id,
                R.id.recipe_item_cell5_id,
                R.id.recipe_item_cell6_id,
                R.id.recipe_item_cell7_id,
                R.id.recipe_item_cell8_id
        };

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeRecipe);

        RelativeLayout.LayoutParams params;
        Context context2 = this.context;
        // In the tablet branch the cells use a fixed size and the grid block is centered in a
        // full-size container (-1 is MATCH_PARENT, -2 is WRAP_CONTENT, rule 13 is
        // CENTER_IN_PARENT).
        if (DisplayUtils.isTablet(context2)) {
            RelativeLayout container = new RelativeLayout(context2);
            params = new RelativeLayout.LayoutParams(-1, -1);
            addView(container, params);

            RelativeLayout grid = new RelativeLayout(context2);
            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(-2, -2);
            gridParams.addRule(13);
            container.addView(grid, gridParams);

            int cellWidth = DisplayUtils.dp(98f);
            int cellHeight = DisplayUtils.dp(116f);
            // Rules 9 and 10 align a cell to the parent's left and top edges, rule 1 places it
            // right of the given id and rule 3 places it below. Each cell anchors on its left
            // neighbour and on the cell three positions earlier, so cell 4 sits right of cell 3
            // and below cell 1.
            for(int i = 0; i < 9; ++i) {
                GameItemView cell = new GameItemView(context2, cellWidth, cellHeight);
                // setRecipe_info parses saved keys as integers and uses them as indices into
                // cellIds, so this key has to parse to i for a saved recipe to land back in the
                // same cell.
                cell.key = androidx.activity.t_2.j("", i);
                cell.setId(cellIds[i]);
                // The reference is weak so the cell's listener field does not keep this grid
                // alive.
                cell.itemListener = new WeakReference<>(this);
                grid.addView(cell);

                if (i == 0) {
                    cell.getViewLayout().addRule(9);
                    cell.getViewLayout().addRule(10);
                    cell.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i < 3) {
                    cell.getViewLayout().addRule(1, cellIds[i - 1]);
                    cell.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    cell.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i == 3) {
                    cell.getViewLayout().addRule(3, cellIds[0]);
                    cell.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i < 6) {
                    cell.getViewLayout().addRule(1, cellIds[i - 1]);
                    cell.getViewLayout().addRule(3, cellIds[i - 3]);
                    cell.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    cell.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i == 6) {
                    cell.getViewLayout().addRule(3, cellIds[3]);
                    cell.getViewLayout().topMargin = DisplayUtils.dp(10f);
                    // Only the bottom row adds a bottom margin, so the grid has the same spacing
                    // below it as above it.
                    cell.getViewLayout().bottomMargin = DisplayUtils.dp(10f);
                } else  if (i < 9) {
                    cell.getViewLayout().addRule(1, cellIds[i - 1]);
                    cell.getViewLayout().addRule(3, cellIds[i - 3]);
                    cell.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    cell.getViewLayout().topMargin = DisplayUtils.dp(10f);
                    cell.getViewLayout().bottomMargin = DisplayUtils.dp(10f);
                }

                cell.setOnClickListener(new com.amplifyframework.devmenu.c_2(this, 22));
            }

            ImageView arrowView = new ImageView(context2);
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(-2, -2);
            // The arrow sits right of cell 5, the last cell of the middle row, and is centered
            // vertically in the grid (rule 15).
            arrowParams.addRule(1, cellIds[5]);
            arrowParams.leftMargin = DisplayUtils.dp(10f);
            arrowParams.addRule(15);
            arrowView.setImageResource(R.mipmap.edit_icon_recipe_arrow_41);
            grid.addView(arrowView, arrowParams);

            this.resultCell = new GameItemView(context2, cellWidth, cellHeight);
            this.resultCell.getViewLayout().addRule(1, cellIds[5]);
            this.resultCell.getViewLayout().addRule(15);
            // Both the arrow and the result cell anchor on cell 5. The larger 60 margin leaves
            // room for the arrow between the middle row and the result cell.
            this.resultCell.getViewLayout().leftMargin = DisplayUtils.dp(60f);
            grid.addView(this.resultCell);

            // 8 is View.GONE, so when show_result_arrow is false neither view takes up space and
            // the grid shows only the nine cells.
            if (!show_result_arrow) {
                arrowView.setVisibility(8);
                this.resultCell.setVisibility(8);
            }
        }
        else {
            RelativeLayout relativeLayout = new RelativeLayout(context2);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
            addView(relativeLayout, params2);
            int spacing = DisplayUtils.dp(10f);
            // In the phone branch three cells share the screen width left after two dp(11) edge
            // amounts and four spacings. For example, a width of 1080 with dp(11)=33 and dp(10)=30
            // gives (1080-66-120)/3 = 298, and the height becomes (int)(298 * 1.268...) = 377.
            int viewSize = (DisplayUtils.screenWidth(context2) - DisplayUtils.dp(11f) * 2 - spacing * 4) / 3;
            int viewHeight = (int) (viewSize * 1.2682926829268293);

            int i = 0;
            while (i < cellIds.length) {
                GameItemView gameItemView = new GameItemView(context2, viewSize, viewHeight);
                gameItemView.key = androidx.activity.t_2.j("", i);
                gameItemView.setId(cellIds[i]);

                gameItemView.itemListener = new WeakReference<>(this);
                relativeLayout.addView(gameItemView);

                // The anchoring matches the tablet grid, except that every column, the first
                // included, gets a left margin and no row gets a bottom margin.
                if (i == 0) {
                    gameItemView.getViewLayout().addRule(9);
                    gameItemView.getViewLayout().addRule(10);
                    gameItemView.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    gameItemView.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i < 3) {
                    gameItemView.getViewLayout().addRule(1, cellIds[i - 1]);
                    gameItemView.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    gameItemView.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i == 3) {
                    gameItemView.getViewLayout().addRule(3, cellIds[0]);
                    gameItemView.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    gameItemView.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i < 6) {
                    gameItemView.getViewLayout().addRule(1, cellIds[i - 1]);
                    gameItemView.getViewLayout().addRule(3, cellIds[i - 3]);
                    gameItemView.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    gameItemView.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i == 6) {
                    gameItemView.getViewLayout().addRule(3, cellIds[3]);
                    gameItemView.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    gameItemView.getViewLayout().topMargin = DisplayUtils.dp(10f);
                } else if (i < 9) {
                    gameItemView.getViewLayout().addRule(1, cellIds[i - 1]);
                    gameItemView.getViewLayout().addRule(3, cellIds[i - 3]);
                    gameItemView.getViewLayout().leftMargin = DisplayUtils.dp(10f);
                    gameItemView.getViewLayout().topMargin = DisplayUtils.dp(10f);
                }
                gameItemView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 23));
                i++;
            }
            ImageView image_arrow = new ImageView(context2);
            RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(-2, -2);
            // Here the arrow goes below cell 7, the middle of the bottom row, and is centered
            // horizontally (rule 14). The result cell uses the same anchor with a 60 top margin so
            // that it lands under the arrow.
            image_params.addRule(3, cellIds[7]);
            image_params.topMargin = DisplayUtils.dp(12f);
            image_params.addRule(14);
            image_arrow.setImageResource(R.mipmap.edit_icon_recipe_arrow_40);
            relativeLayout.addView(image_arrow, image_params);

            this.resultCell = new GameItemView(context2, viewSize, viewHeight);
            this.resultCell.getViewLayout().addRule(3, cellIds[7]);
            this.resultCell.getViewLayout().addRule(14);
            this.resultCell.getViewLayout().topMargin = DisplayUtils.dp(60f);
            this.resultCell.getViewLayout().bottomMargin = DisplayUtils.dp(10f);
            relativeLayout.addView(this.resultCell);

            if (!show_result_arrow) {
                image_arrow.setVisibility(View.GONE);
                resultCell.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onGameItemSelected(CAGameItemModel item) {
        // Nothing is stored when no child has the id held in selectedIndex. Otherwise the item is
        // saved under the cell's key, replacing any earlier choice, and the cell is redrawn with
        // it.
        GameItemView cell = (GameItemView) findViewById(selectedIndex);
        if (cell != null) {
            recipeInfo.put(cell.key, item);
            cell.setModel(item);
        }
    }

    @Override
    public final void onItemRemoved(String key) {
        // Only the map entry is dropped; the cell's view is not changed here.
        recipeInfo.remove(key);
    }

    @Override
    public void commit() {
        // Creates the result model only once. Later calls keep the existing resultModel and its
        // "result" entry.
        if (recipeInfo != null && resultModel == null) {
            this.resultModel = new CAGameItemModel();
            recipeInfo.put("result", resultModel);
        }
    }

    public Map<String, CAGameItemModel> getRecipe_info() {
        return recipeInfo;
    }

    /**
     * A null bitmap is ignored and the result cell keeps its current image.
     */
    public void setRecipeResultImage(Bitmap bitmap) {
        if (bitmap != null) {
            resultCell.image.setImageBitmap(bitmap);
        }
    }

    public void setRecipeResultTitle(String str) {
        // A null or empty title is ignored and the current text stays.
        if (str != null && str.length() > 0) {
            resultCell.title.setText(str);
        }
    }

    public void setRecipe_info(Map<String, CAGameItemModel> map) {
        // With null the grid starts a new empty map, but the cells keep showing whatever models
        // they already had.
        if (map == null) {
            recipeInfo = new HashMap<>();
            return;
        }

        // The caller's map is adopted as is, so later selections and removals change that same
        // map.
        recipeInfo = map;

        // The "result" entry is skipped. Every other key has to parse as an integer or
        // Integer.parseInt throws NumberFormatException, and indices of 9 or more are ignored. For
        // example, key "4" fills cellIds[4], the centre cell.
        for (String key : this.recipeInfo.keySet()) {
            if (key.equals("result")) {
                continue;
            }
            int parseInt = Integer.parseInt(key);
            if (parseInt >= cellIds.length) {
                continue;
            }

            GameItemView gameItemView = (GameItemView) findViewById(cellIds[parseInt]);
            if (gameItemView != null) {
                gameItemView.setModel(this.recipeInfo.get(key));
            }
        }
    }
}
