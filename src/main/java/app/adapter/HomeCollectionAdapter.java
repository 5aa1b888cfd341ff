/*
 * Builds the home screen as a vertical list: one banner header row, then one row per category in
 * the shared TemplateRegistry. Each category row pairs a title bar with a horizontal list of
 * materials. onCreateViewHolder builds every view in code and tags parts with resource ids, and
 * onBindViewHolder finds them again by those ids, so the ids and view types used in both methods
 * must stay in step. The banner row is a horizontally scrolling strip of images on tablets and a
 * ViewPager on phones. The first category row lists its materials in stored order; later rows sort
 * them by recency.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.EdgeInsetDecoration;
import app.download.TemplateRegistry;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.serializable.CABannerModel;
import com.lanratix.craftmods.serializable.CACategoryModel;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import image.ImageLoader;
import util.DisplayUtils;

import java.util.ArrayList;

public final class HomeCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final Context context;

    public HomeCollectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // One banner row plus one row per category, so row n (n >= 1) shows category n - 1; with 3
        // categories the list has 4 rows.
        return TemplateRegistry.shared.categories.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the banner header, type 1 the first category row and type 2 every later
        // category row. Types 1 and 2 share a layout and differ only in item spacing.
        if (position == 0)
            return 0;
        else if (position == 1)
            return 1;
        else
            return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Context context = this.context;
        TemplateRegistry registry = TemplateRegistry.shared;
        if (position == 0) { // banner
            // onCreateViewHolder makes the same tablet check to decide whether the view carrying
            // the banner id is a LinearLayout or a ViewPager. The casts here depend on both checks
            // giving the same answer.
            if (DisplayUtils.isTablet(context)) {
                HomeCollectionViewHolder holder = (HomeCollectionViewHolder) viewHolder;
                LinearLayout bannerListContainer = (LinearLayout) holder.root.findViewById(R.id.collection_vertical_banner_cell_id);
                if (bannerListContainer != null) {
                    // A recycled holder still contains the banners added by an earlier bind, so
                    // they are removed before the current list is added again.
                    bannerListContainer.removeAllViews();
                    ArrayList bannerList = registry.banners;
                    for (int i = 0; i < bannerList.size(); ++i) {
                        CABannerModel bannerModel = (CABannerModel) bannerList.get(i);
                        ImageView bannerCell = new ImageView(context);
                        bannerCell.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
                        ImageLoader.loadBanner(context, bannerCell, bannerModel.thumbnail);
                        bannerCell.setAdjustViewBounds(true);
                        bannerCell.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Each banner is 340 x 150 dp with a 9dp left margin. Only the last one
                        // also gets a 9dp right margin, so the strip ends with the same gap it
                        // starts with.
                        LinearLayout.LayoutParams bannerLP = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(340.0f), DisplayUtils.dpToPx(150.0f));
                        bannerLP.leftMargin = DisplayUtils.dpToPx(9.0f);
                        if (i == bannerList.size() - 1) {
                            bannerLP.rightMargin = DisplayUtils.dpToPx(9.0f);
                        }
                        // Gravity 16 is CENTER_VERTICAL, so the 150dp banners sit centred in the
                        // 166dp header with 8dp above and below.
                        bannerLP.gravity = 16;
                        bannerCell.setLayoutParams(bannerLP);
                        bannerCell.setClipToOutline(true);
                        bannerCell.setOutlineProvider(new BannerOutlineProvider());
                        bannerListContainer.addView(bannerCell);
                        // The click action depends on the banner type; a banner whose type matches
                        // none of these five gets no click listener.
                        if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeMaterial) {
                            bannerCell.setOnClickListener(new com.amplifyframework.devmenu.b_2(2, this, bannerModel));
                        } else if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeCategory) {
                            bannerCell.setOnClickListener(new MenuClickListener(context, bannerModel, 0));
                        } else if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeBillboard) {
                            bannerCell.setOnClickListener(new ClickHandler(this, bannerModel, 1));
                        } else if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeChallenge) {
                            bannerCell.setOnClickListener(new ActionClickListener(1, this, bannerModel));
                        } else if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeMelonMods) {
                            bannerCell.setOnClickListener(new MenuClickListener(this, bannerModel, 1));
                        }
                    }
                }
            } else {
                HomeCollectionViewHolder holder = (HomeCollectionViewHolder) viewHolder;
                ViewPager viewPager = (ViewPager)holder.root.findViewById(R.id.collection_vertical_banner_cell_id);
                // A new BannerPagerAdapter is attached on every bind, replacing any adapter left
                // on a recycled holder.
                if (viewPager != null) {
                    viewPager.setAdapter(new BannerPagerAdapter(context));
                }
            }
        } else { // category & latest
            // Row positions are offset by one for the banner row. A category with a flagged
            // material is titled with the fixed melon_mods string instead of its own title.
            CACategoryModel category = (CACategoryModel)registry.categories.get(position-1);
            String title = category.hasFlaggedMaterial() ? context.getString(R.string.melon_mods) : category.getTitle();

            // bind category adapter.
            if (1 == position) {
                // The first category row lists materialModels in stored order. Its header image
                // comes from the category at featuredIndex, not from this row's category.
                MaterialIdAdapter adapter = new MaterialIdAdapter(category.materialModels);
                RecyclerView appList_all = (RecyclerView) ((HomeCollectionViewHolder) viewHolder).root.findViewById(R.id.collection_vertical_cell_content_id);
                appList_all.setAdapter(adapter);
                ((TextView) ((HomeCollectionViewHolder) viewHolder).root.findViewById(R.id.collection_vertical_cell_title_id)).setText(title);
                String imageUrl = ((CACategoryModel)registry.categories.get(registry.featuredIndex)).thumbnail;
                ImageLoader.loadThumbnail(context, (ImageView)((HomeCollectionViewHolder) viewHolder).root.findViewById(R.id.collection_vertical_cell_image_id), imageUrl);
            } else {
                // Later rows show the category's materials sorted by CAMaterialSortRecent and use
                // the category's own thumbnail. Both branches create a fresh list adapter on each
                // bind.
                MaterialAdapter2 adapter = new MaterialAdapter2(category.getSortedMaterials(CACategoryModel.CAMaterialSort.CAMaterialSortRecent, false));
                RecyclerView appList_all = (RecyclerView) ((HomeCollectionViewHolder) viewHolder).root.findViewById(R.id.collection_vertical_cell_content_id);
                appList_all.setAdapter(adapter);
                ((TextView) ((HomeCollectionViewHolder) viewHolder).root.findViewById(R.id.collection_vertical_cell_title_id)).setText(title);
                String url = category.thumbnail;
                ImageLoader.loadThumbnail(context, (ImageView)((HomeCollectionViewHolder) viewHolder).root.findViewById(R.id.collection_vertical_cell_image_id), url);
            }

            // bind see all.
            View seeAllBtn = ((HomeCollectionViewHolder) viewHolder).root.findViewById(R.id.collection_vertical_cell_title_seeall_id);
            // This id belongs to the whole title bar built in onCreateViewHolder, so a tap
            // anywhere on the title row fires the listener with this category and row position.
            seeAllBtn.setOnClickListener(new ItemClickListener(this, category, position, 2));
        }
    }

    @Override
    public final void onClick(View v) {}

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // The type 0 header is a 166dp high card with 10dp side margins, clipped to the outline
        // that HeaderOutlineProvider supplies.
        if (viewType == 0) { // banner
            LinearLayout collectionContainer = new LinearLayout(context);
            collectionContainer.setBackgroundColor(context.getColor(R.color.home_bg_card_color));
            collectionContainer.setClipToOutline(true);
            collectionContainer.setOutlineProvider(new HeaderOutlineProvider());
            LinearLayout.LayoutParams headerLP = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(166.0f));
            headerLP.setMargins(DisplayUtils.dpToPx(10.0f), 0, DisplayUtils.dpToPx(10.0f), 0);
            collectionContainer.setLayoutParams(headerLP);
            if (DisplayUtils.isTablet(context)) {
                HorizontalScrollView bannerContentContainer = new HorizontalScrollView(context);
                // Overscroll mode 2 is OVER_SCROLL_NEVER. The inner LinearLayout gets the banner
                // id that onBindViewHolder looks up and fills with banner images.
                bannerContentContainer.setOverScrollMode(2);
                bannerContentContainer.setHorizontalScrollBarEnabled(false);
                bannerContentContainer.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
                collectionContainer.addView(bannerContentContainer);
                LinearLayout bannerListContainer = new LinearLayout(context);
                bannerListContainer.setId(R.id.collection_vertical_banner_cell_id);
                bannerListContainer.setOrientation(LinearLayout.HORIZONTAL);
                bannerListContainer.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
                bannerContentContainer.addView(bannerListContainer);
            } else {
                LinearLayout bannerContentContainer = new LinearLayout(context);
                // On phones the pager sits in a 150dp box with 8dp margins on every side, which
                // fills the 166dp header exactly: 150 + 8 + 8 = 166.
                LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(150.0f));
                containerLP.setMargins(DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(8.0f), DisplayUtils.dpToPx(8.0f));
                bannerContentContainer.setClipToOutline(true);
                bannerContentContainer.setOutlineProvider(new BannerCellOutlineProvider());
                collectionContainer.addView(bannerContentContainer, containerLP);
                ViewPager adapter = new ViewPager(context);
                adapter.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // The pager carries the same id as the tablet strip, so onBindViewHolder finds
                // whichever one exists with a single lookup.
                adapter.setId(R.id.collection_vertical_banner_cell_id);
                bannerContentContainer.addView(adapter, new RelativeLayout.LayoutParams(-1, -1));
            }
            return new HomeCollectionViewHolder(collectionContainer);
        } else { // category & latest
            RelativeLayout.LayoutParams relativeLP;
            // A category row is a vertical LinearLayout, full width and wrapped height, holding a
            // 40dp title bar followed by the horizontal material list.
            LinearLayout root = new LinearLayout(context);
            root.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            root.setOrientation(LinearLayout.VERTICAL);

            // part 1 title
            RelativeLayout titleContainer = new RelativeLayout(context);
            // The title bar itself carries the see-all id, so the whole bar becomes the see-all
            // tap target in onBindViewHolder.
            titleContainer.setId(R.id.collection_vertical_cell_title_seeall_id);
            titleContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(40.0f)));
            root.addView(titleContainer);
            ImageView categoryImg = new ImageView(context);
            categoryImg.setAdjustViewBounds(true);
            categoryImg.setScaleType(ImageView.ScaleType.FIT_XY);
            categoryImg.setId(R.id.collection_vertical_cell_image_id);
            // The 24dp category icon is centred vertically 12dp from the left edge;
            // onBindViewHolder loads the category thumbnail into it.
            RelativeLayout.LayoutParams imgRelativeLP = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(24.0f), DisplayUtils.dpToPx(24.0f));
            imgRelativeLP.addRule(RelativeLayout.CENTER_VERTICAL);
            imgRelativeLP.leftMargin = DisplayUtils.dpToPx(12.0f);
            titleContainer.addView(categoryImg, imgRelativeLP);
            TextView categoryLabel = new TextView(context);
            categoryLabel.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            // Unit 2 is COMPLEX_UNIT_SP, so the title scales with the user's font size setting.
            categoryLabel.setTextSize(2, 17.0f);
            categoryLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            categoryLabel.setTextColor(context.getColor(R.color.text_b1));
            categoryLabel.setId(R.id.collection_vertical_cell_title_id);
            relativeLP = androidx.activity.t_2.e(-2, -2, RelativeLayout.RIGHT_OF, R.id.collection_vertical_cell_image_id);
            relativeLP.leftMargin = DisplayUtils.dpToPx(4.0f);
            relativeLP.topMargin = DisplayUtils.dpToPx(7.0f);
            relativeLP.bottomMargin = DisplayUtils.dpToPx(6.0f);
            titleContainer.addView(categoryLabel, relativeLP);
            ImageView enterBtn = new ImageView(context);
            enterBtn.setAdjustViewBounds(true);
            enterBtn.setScaleType(ImageView.ScaleType.FIT_XY);
            enterBtn.setImageResource(R.mipmap.system_icon_enter_20);
            RelativeLayout.LayoutParams enterBtnLP = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(20.0f), DisplayUtils.dpToPx(20.0f));
            enterBtnLP.rightMargin = androidx.activity.t_2.c(enterBtnLP, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL, 12.0f);
            titleContainer.addView(enterBtn, enterBtnLP);

            TextView label = new TextView(context);
            label.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            label.setTextSize(2, 13.0f);
            label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            label.setTextColor(context.getColor(R.color.text_b1));
            label.setText(context.getString(R.string.see_all));
            relativeLP = com.applovin.impl.adview.o0_2.a(-2, -2, RelativeLayout.ALIGN_PARENT_RIGHT);
            // The see-all text is aligned to the right of the bar with a 32dp right margin.
            relativeLP.rightMargin = DisplayUtils.dpToPx(32.0f);
            relativeLP.topMargin = DisplayUtils.dpToPx(10.0f);
            relativeLP.bottomMargin = DisplayUtils.dpToPx(9.0f);
            titleContainer.addView(label, relativeLP);

            // part 2 content list
            RecyclerView listContainer = new RecyclerView(parent.getContext(), null);
            // This id lets onBindViewHolder attach a fresh material adapter on each bind. The list
            // scrolls horizontally with overscroll effects off (mode 2).
            listContainer.setId(R.id.collection_vertical_cell_content_id);
            listContainer.setOverScrollMode(2);
            listContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            listContainer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            listContainer.setItemAnimator(new DefaultItemAnimator());
            // The listener stops thumbnail loads when a card leaves the window and starts them
            // again when it returns.
            ImageLoadStateListener listener = new ImageLoadStateListener();
            listContainer.addOnChildAttachStateChangeListener(listener);
            // Type 1 rows inset their items by 10dp and type 2 rows by 8dp; the decoration's
            // second argument is 0 in both.
            if (viewType == 1) {
                listContainer.addItemDecoration(new EdgeInsetDecoration(DisplayUtils.dpToPx(10.0f),0));
            } else if (viewType == 2) {
                listContainer.addItemDecoration(new EdgeInsetDecoration(DisplayUtils.dpToPx(8.0f),0));
            }
            root.addView(listContainer);

            return new HomeCollectionViewHolder(root);
        }
    }

    public static final class HomeCollectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindViewHolder can find the row's child views by id.
         */
        public final LinearLayout root;
        public HomeCollectionViewHolder(LinearLayout root) {
            super(root);
            this.root = root;
        }
    }
}
