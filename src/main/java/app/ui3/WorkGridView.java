/*
 * Shows four community works as a fixed 2×2 grid of cards, each with a thumbnail, a badge, a title
 * and comment, upvote and install counters. Every per-cell view and value is kept in parallel
 * arrays of length four, indexed by position: 0 top left, 1 bottom left, 2 top right, 3 bottom
 * right. setMaterialIDs fills thumbnails, titles and badges from TemplateRegistry and then calls
 * refreshStats, which reads the counters and ownership from CAUserWorksHolder. While attached, the
 * view listens for WorkMetaUpdated broadcasts and refreshes when an update concerns one of its
 * works; tapping a card opens CAGalvoNexActivity for that work.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.AlertItemClickListener;
import aws.smithy.kotlin.runtime.auth.awssigning.d_2;
import com.amplifyframework.devmenu.b_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.model.CAIntentExtra;
import com.lanratix.craftmods.broadcast.CABroadcast;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWorksHolder;
import com.lanratix.craftmods.utils.CATypefaceUtils;
import util.DisplayUtils;
import app.download.TemplateRegistry;
import image.ImageLoader;
import app.ui2.BaseActivity;
import addon.paths.StoragePaths;
import app.community.users2.UserActionClickListener;

public final class WorkGridView extends RelativeLayout implements View.OnClickListener, CABroadcast.ActionListener {
    public static final int defaultIndex;

    /**
     * These are per-cell views indexed by cell position 0–3; in this class they are filled only in
     * the constructor.
     */
    public final ImageView[] thumbnails = new ImageView[4],
                             thumbFrames = new ImageView[4],
                             likeIcons   = new ImageView[4];

    public final TextView[] titles          = new TextView[4],
                            upvoteCounts    = new TextView[4],
                            commentCounts   = new TextView[4],
                            installCounts   = new TextView[4];

    public final Context context;

    /**
     * These hold per-cell data from the last setMaterialIDs call; an entry is null when its
     * material was not found.
     */
    public final String[] thumbnailUrls          = new String[4],
                          materialNames          = new String[4];
    /**
     * This field is not final: setMaterialIDs replaces it with the caller's own array, not a copy,
     * so later writes to that array change what clicks and refreshes use.
     */
    public String[] materialIds                  = new String[4];

    /**
     * These are the counter values last read by refreshStats, kept alongside the text they are
     * shown as.
     */
    public final int[]    upvotes               = new int[4],
                          comments              = new int[4],
                          installs              = new int[4];

    static {
        defaultIndex = 0;
    }


    public WorkGridView(Context context) {
        super(context, null, 0);
        this.context = context;
        // The grid is laid out in fixed dp: 10 + 158 + 10 + 158 + 10 = 346 wide and 10 + 157 + 10
        // + 157 + 10 = 344 tall.
        setLayoutParams(new LayoutParams(DisplayUtils.dpToPx(346), DisplayUtils.dpToPx(344)));
        setBackgroundColor(context.getColor(R.color.new_bg));

        setClipToOutline(true);
        setOutlineProvider(new WorkGridOutlineProvider());

        for(int index = 0; index < 4; index++) {
            LayoutParams itemLayoutParams = new LayoutParams(DisplayUtils.dpToPx(158), DisplayUtils.dpToPx(157));
            // Cells are placed by left and top margins alone, with no alignment rules. The second
            // column starts at 10 + 158 + 10 = 178dp and the second row at 10 + 157 + 10 = 177dp.
            // For index 0, the right and bottom margins of 178 and 177 are what remains of the
            // panel.
            if(index == 0){
                itemLayoutParams.setMargins(
                        DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(10),
                        DisplayUtils.dpToPx(178), DisplayUtils.dpToPx(177)
                );
            }else if(index == 1){
                itemLayoutParams.setMargins(
                        DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(177),
                        DisplayUtils.dpToPx(168), DisplayUtils.dpToPx(10)
                );
            }else if(index == 2){
                itemLayoutParams.setMargins(
                        DisplayUtils.dpToPx(178), DisplayUtils.dpToPx(10),
                        DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(177)
                );
            }else{
                itemLayoutParams.setMargins(
                        DisplayUtils.dpToPx(178), DisplayUtils.dpToPx(177),
                        DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(10)
                );
            }
            RelativeLayout cellLayout = new RelativeLayout(context);
            cellLayout.setBackgroundColor(context.getColor(R.color.bg_card));
            cellLayout.setClipToOutline(true);
            cellLayout.setOutlineProvider(new WorkCellOutlineProvider());
            // All four cells share this view as their click listener, and onClick tells them apart
            // by the IDs set next.
            cellLayout.setOnClickListener(this);
            // These four IDs are the only ones openGalvoNex maps to a slot, so each index must
            // keep the ID that matches its position.
            if(index == 0){
                cellLayout.setId(R.id.new_cell_left_top_item_id);
            }else if(index == 1){
                cellLayout.setId(R.id.new_cell_left_bottom_item_id);
            }else if(index == 2){
                cellLayout.setId(R.id.new_cell_right_top_item_id);
            }else{
                cellLayout.setId(R.id.new_cell_right_bottom_item_id);
            }

            ImageView thumbnail = new ImageView(context);
            thumbnails[index] = thumbnail;
            thumbnail.setAdjustViewBounds(true);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            // The same child IDs repeat in every cell; they stay unique within each cell's own
            // subtree.
            thumbnail.setId(R.id.collection_cell_thumbnail_id);
            thumbnail.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
            thumbnail.setClipToOutline(true);
            thumbnail.setOutlineProvider(new WorkThumbnailOutlineProvider());

            RelativeLayout thumbLayout = new RelativeLayout(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The thumbnail area is inset 8dp on three sides and 50dp at the bottom, which leaves
            // 142 × 99dp of the 158 × 157dp cell for the image and room below for the title and
            // counters.
            params.setMargins(
                    DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8),
                    DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(50)
            );
            cellLayout.addView(thumbLayout, params);

            LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            thumbLayout.addView(thumbnail, layoutParams3);
            // The view returned here is stored per cell and receives the material's icon resource
            // in setMaterialIDs.
            thumbFrames[index] = WorkCardBase.createBadgeView(context, thumbLayout);

            TextView titleView = new TextView(context);
            titles[index] = titleView;
            titleView.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2Bold));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            titleView.setTextColor(context.getColor(R.color.text_b1));
            titleView.setId(R.id.collection_cell_title_id);
            LayoutParams titleIinearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A top margin of 111 and a bottom margin of 25 leave a 21dp single-line band for the
            // title, just below the thumbnail, which ends at 157 − 50 = 107dp.
            titleIinearLayoutParams.setMargins(
                DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(111),
                DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(25)
            );
            cellLayout.addView(titleView, titleIinearLayoutParams);


            RelativeLayout layoutComment = new RelativeLayout(context);
            LayoutParams commentLayoutParams = new LayoutParams(DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(21));
            // The three counter boxes share one 21dp row starting 132dp down. They start 8, 56 and
            // 104dp from the left, each 40dp wide with 8dp gaps; the last ends at 144, and its
            // 14dp right margin brings the row to the full 158.
            commentLayoutParams.setMargins(
                DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(132),
                DisplayUtils.dpToPx(110), DisplayUtils.dpToPx(4)
            );
            cellLayout.addView(layoutComment, commentLayoutParams);

            layoutComment.setOnClickListener(new b_2(5, this, cellLayout));
            ImageView commentIcon = new ImageView(context);
            commentIcon.setImageResource(R.mipmap.system_icon_coment_16);
            LayoutParams commentIconLayoutParams = new LayoutParams(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16));

            commentIconLayoutParams.addRule(CENTER_VERTICAL);
            commentIconLayoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutComment.addView(commentIcon, commentIconLayoutParams);

            TextView commentCount = new TextView(context);
            commentCounts[index] = commentCount;
            commentCount.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            commentCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            commentCount.setGravity(Gravity.START|Gravity.FILL_VERTICAL);
            commentCount.setTextColor(context.getColor(R.color.text_b2));
            // In each 40dp box, the 16dp icon is pinned left and the 22dp count right, leaving 2dp
            // between them; the upvote and install boxes repeat this.
            RelativeLayout.LayoutParams commentCountParam = new LayoutParams(DisplayUtils.dpToPx(22), DisplayUtils.dpToPx(21));

            commentCountParam.addRule(ALIGN_PARENT_RIGHT);
            layoutComment.addView(commentCount, commentCountParam);

            RelativeLayout layoutUpvote = new RelativeLayout(context);
            RelativeLayout.LayoutParams upvoteLayoutParams = new LayoutParams(DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(21));
            upvoteLayoutParams.setMargins(
                DisplayUtils.dpToPx(56), DisplayUtils.dpToPx(132),
                DisplayUtils.dpToPx(62), DisplayUtils.dpToPx(4)
            );
            cellLayout.addView(layoutUpvote, upvoteLayoutParams);

            layoutUpvote.setOnClickListener(new AlertItemClickListener(6, this, cellLayout));

            ImageView upvoteIcon = new ImageView(context);
            upvoteIcon.setImageResource(R.mipmap.system_icon_like_16);

            // The upvote icon and count each get their own listener besides the box's, so a tap on
            // either child goes to that child's listener instead of the box's.
            upvoteIcon.setOnClickListener(new UserActionClickListener(index, 2, this));
            LayoutParams upvoteIconLayoutParams = new LayoutParams(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16));
            upvoteIconLayoutParams.addRule(CENTER_VERTICAL);
            upvoteIconLayoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutUpvote.addView(upvoteIcon, upvoteIconLayoutParams);
            likeIcons[index] = upvoteIcon;

            TextView upvoteText = new TextView(context);
            upvoteCounts[index] = upvoteText;
            upvoteText.setId(R.id.collection_cell_upvote_id);
            upvoteText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            upvoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            upvoteText.setGravity(Gravity.START|Gravity.FILL_VERTICAL);
            upvoteText.setTextColor(context.getColor(R.color.text_b2));
            upvoteText.setOnClickListener(new WorkCollectClickListener(this, index));
            RelativeLayout.LayoutParams upvoteTextLayoutParams = new LayoutParams(DisplayUtils.dpToPx(22), DisplayUtils.dpToPx(21));
            upvoteTextLayoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutUpvote.addView(upvoteText, upvoteTextLayoutParams);

            RelativeLayout layoutDownload = new RelativeLayout(context);
            RelativeLayout.LayoutParams donwloadLayoutParams = new LayoutParams(DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(21));
            donwloadLayoutParams.setMargins(
                DisplayUtils.dpToPx(104), DisplayUtils.dpToPx(132),
                DisplayUtils.dpToPx(14), DisplayUtils.dpToPx(4)
            );
            cellLayout.addView(layoutDownload, donwloadLayoutParams);

            ImageView downloadIcon = new ImageView(context);
            downloadIcon.setImageResource(R.mipmap.system_icon_install_16);
            RelativeLayout.LayoutParams downloadIconLayoutParams = new LayoutParams(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16));
            downloadIconLayoutParams.addRule(ALIGN_PARENT_LEFT);
            downloadIconLayoutParams.addRule(CENTER_VERTICAL);
            layoutDownload.addView(downloadIcon, downloadIconLayoutParams);

            TextView downloadText = new TextView(context);
            installCounts[index] = downloadText;
            downloadText.setGravity(Gravity.START|Gravity.FILL_VERTICAL);
            downloadText.setTypeface(CATypefaceUtils.getTypeface(CATypefaceUtils.Font.Baloo2SemiBold));
            downloadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            downloadText.setTextColor(context.getColor(R.color.text_b2));
            RelativeLayout.LayoutParams downloadTextParam = new LayoutParams(DisplayUtils.dpToPx(22), DisplayUtils.dpToPx(21));

            downloadTextParam.addRule(ALIGN_PARENT_RIGHT);
            layoutDownload.addView(downloadText, downloadTextParam);

            addView(cellLayout, itemLayoutParams);

        }

    }


    /**
     * Binds four material IDs to the four cells in position order and then refreshes their
     * counters. An array whose length is not exactly 4 is ignored and leaves the view unchanged.
     */
    public void setMaterialIDs(String[] materialIDs){
        if(materialIDs.length != 4) return;
        this.materialIds = materialIDs;
        // A missing material gives a null URL and name, skips the image load and leaves the title
        // empty.
        for(int i=0;i<materialIDs.length && i<4;i++){
            String materialID = this.materialIds[i];
            CAMaterialModel material = TemplateRegistry.INSTANCE.getMaterial(materialID);
            thumbnailUrls[i] = material != null ? material.thumbnail : null;
            materialNames[i] = material != null ? material.getName() : null;
            if (material != null) {
                Log.v("New image url: ", StoragePaths.resolve(thumbnailUrls[i]));
                ImageLoader.loadImage(context, thumbnails[i], thumbnailUrls[i]);
            }
            titles[i].setText(materialNames[i]);
            String modelId = materialIds[i];
            // The badge lookup passes null to getMaterialIconResId when the ID is not registered.
            CAMaterialModel materialModel = TemplateRegistry.INSTANCE.getMaterial(modelId) != null ?
                    (CAMaterialModel) TemplateRegistry.INSTANCE.materials.get(modelId) : null;
            thumbFrames[i].setImageResource(WorkCardBase.getMaterialIconResId(materialModel));

        }
        // Counters are refreshed last, after all four slots have their IDs and names.
        refreshStats(materialIDs);


    }

    /**
     * For each slot, reads the upvote, comment and download totals and the ownership from
     * CAUserWorksHolder and shows them. The argument only bounds the loop, to at most 4; the IDs
     * themselves come from materialIds.
     */
    public final void refreshStats(String[] materialIDs) {
        for(int i=0;i<materialIDs.length && i<4;i++){
            upvotes[i] = CAUserWorksHolder.getInstance().getTotalUpvotes(materialIds[i]);
            comments[i] = CAUserWorksHolder.getInstance().getTotalComments(materialIds[i]);
            installs[i] = CAUserWorksHolder.getInstance().getTotalDownloads(materialIds[i]);
            commentCounts[i].setText(d_2.F(comments[i]));
            upvoteCounts[i].setText(d_2.F(upvotes[i]));
            installCounts[i].setText(d_2.F(installs[i]));
            // Owned materials get the like icon tinted with the like color; others have any tint
            // removed, so a slot that loses ownership is reset on the next refresh.
            if(CAUserWorksHolder.getInstance().isMaterialOwned(materialIds[i])){
                likeIcons[i].setColorFilter(context.getColor(R.color.like));
            }else{
                likeIcons[i].clearColorFilter();
            }
        }

    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View paramView) {
        // Only the four cells register this listener, so the ID is expected to be one of theirs.
        int viewId = paramView.getId();
        openGalvoNex(viewId);
    }

    /**
     * Maps a cell ID back to its slot, looks up that slot's material and opens CAGalvoNexActivity
     * with the material's intent extra. Nothing opens when the ID is not one of the four cell IDs.
     */
    public final void openGalvoNex(int viewId){
        CAMaterialModel materialModel;
        if(viewId == R.id.new_cell_left_top_item_id){
            materialModel = TemplateRegistry.INSTANCE.getMaterial(this.materialIds[0]);
        }else if(viewId == R.id.new_cell_left_bottom_item_id){
            materialModel = TemplateRegistry.INSTANCE.getMaterial(this.materialIds[1]);
        }else if(viewId == R.id.new_cell_right_top_item_id){
            materialModel = TemplateRegistry.INSTANCE.getMaterial(this.materialIds[2]);
        }else if(viewId == R.id.new_cell_right_bottom_item_id){
            materialModel = TemplateRegistry.INSTANCE.getMaterial(this.materialIds[3]);
        }else{
            d_2.e();
            return;
        }
        // This covers slots whose ID was never set or is not in TemplateRegistry.
        if(materialModel == null) return;
        CAIntentExtra extra = materialModel.toIntentExtra();
        BaseActivity.startActivityFromContext(context,
                BaseActivity.createIntent(context, CAGalvoNexActivity.class, extra, true));
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, and onDetachedFromWindow removes it,
        // so the two calls must change together.
        CABroadcast.INSTANCE.addListener(this, CABroadcast.Action.WorkMetaUpdated);
    }
    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CABroadcast.INSTANCE.removeListener(this, CABroadcast.Action.WorkMetaUpdated);
    }


    /**
     * Other actions are ignored. An update without a materialID extra refreshes every slot, while
     * one with an ID refreshes only when a slot holds that ID. For IDs {a, b, c, d}, an extra of c
     * matches the third slot and triggers one refresh of all four slots; x triggers none.
     */
    @Override // com.lanratix.craftmods.broadcast.CABroadcast.ActionListener
    public final void onAction(CABroadcast.Action action, Context context, Intent intent) {
        if (CABroadcast.Action.WorkMetaUpdated == action) {
            String id = intent.getStringExtra("materialID");
            if(id == null) {
                refreshStats(this.materialIds);
            }else{
                for(String iterate :this.materialIds){
                    if(id.equals(iterate)){
                        refreshStats(this.materialIds);
                        // Returning after the first match keeps an ID shown in several slots from
                        // causing repeated refreshes.
                        return;
                    }
                }
                // not mine, skip
            }
        }
    }
}
