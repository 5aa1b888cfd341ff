/*
 * Builds an item cell in code on a clipped card: a 48 dp icon near the top that stays hidden until
 * an item with a thumbnail arrives, a centred two-line title pinned to the bottom that shows a
 * select prompt until then, and a close icon in the top-right corner. setModel fills the title and
 * loads the thumbnail through Glide from the path that StoragePaths.resolveThumbnail gives. The
 * close icon shows only when key is non-null at that call, so key must be assigned before
 * setModel.
 */
package app.ui3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CAGameItemModel;

import java.lang.ref.WeakReference;

import addon.paths.StoragePaths;
import app.chat.title.ViewClickDispatcher;

// A game item cell: its icon and name; in a recipe grid it also has a button that empties the cell.
public class GameItemView extends RelativeLayout {
    public interface ItemListener {
        void onItemRemoved(String key);
    }

    /**
     * Only setModel reads this; changing it later leaves the close icon's visibility stale until
     * the next setModel call.
     */
    public String key;
    /**
     * Held weakly, so this cell does not keep its listener from being collected; anyone reading it
     * must check get() for null.
     */
    public WeakReference<ItemListener> itemListener;
    public CAGameItemModel model;
    public final ImageView image;
    public final TextView title;
    public final ImageView clearButton;

    public GameItemView(Context context) {
        // Fills the parent's width and is 120 dp tall, rounded to whole pixels, so it is 330 px at
        // density 2.75.
        this(context, RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(120 * context.getResources().getDisplayMetrics().density));
    }

    public GameItemView(Context context, int width, int height) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        setBackgroundColor(context.getColor(R.color.bg_card_item));
        // Clipping makes the background and the children follow the shape that
        // PickerItemOutlineProvider supplies.
        setClipToOutline(true);
        setOutlineProvider(new PickerItemOutlineProvider());

        image = new ImageView(context);
        image.setId(View.generateViewId());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setVisibility(View.GONE);
        int iconSize = Math.round(48 * density);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageParams.topMargin = Math.round(16 * density);
        addView(image, imageParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setTextColor(context.getColor(R.color.text_w1));
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(2);
        title.setText(context.getString(R.string.tap_to_select));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleParams.bottomMargin = Math.round(8 * density);
        addView(title, titleParams);

        clearButton = new ImageView(context);
        clearButton.setImageResource(R.mipmap.system_icon_close_24);
        clearButton.setVisibility(View.GONE);
        // Clicks go to a ViewClickDispatcher built with this cell and code 7.
        clearButton.setOnClickListener(new ViewClickDispatcher(this, 7));
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(clearButton, clearParams);
    }

    public final RelativeLayout.LayoutParams getViewLayout() {
        return (RelativeLayout.LayoutParams) getLayoutParams();
    }

    public final void setModel(CAGameItemModel item) {
        model = item;
        // A null item only clears model; the title, icon and close icon keep whatever the previous
        // item set.
        if (item == null) {
            return;
        }
        title.setText(item.getDisplayName());
        if (item.thumbnail != null) {
            image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(StoragePaths.resolveThumbnail(item.thumbnail)).into(image);
        } else {
            // Clearing cancels any Glide load still pending for this icon, so an earlier item's
            // thumbnail cannot arrive after the icon is hidden.
            Glide.with(getContext()).clear(image);
            image.setVisibility(View.GONE);
        }
        clearButton.setVisibility(key != null ? View.VISIBLE : View.GONE);
    }
}
