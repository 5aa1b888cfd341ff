/*
 * Feeds a RecyclerView that shows a work preview, a comment header, a flat run of comments with
 * their shown replies, a footer and a material row. setComments flattens the comment tree into
 * items, where Integer entries mark the fixed rows and CACommunityComment entries are comments or
 * replies. getItemViewType turns each entry into a view type, onCreateViewHolder builds the
 * matching view and onBindViewHolder fills it. setComments also stamps each comment with its
 * corner style and reply flags, which the later steps read. Until setComments runs, items is empty
 * and the list shows nothing; after it, the four fixed rows are present even with no comments.
 */
package com.lanratix.craftmods.community.view.commentview.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.preview.CommunityPreviewView;
import app.galvonex.ActivityHolder;
import app.galvonex.GalvoNexHolder;
import community.comment.view.CommentItemListener;
import community.comment.view.CommentReplyHandler;
import community.comment.view2.CommentAdapterHolder;
import community.comment.view2.CommentAdapterWrapper;
import community.comment.view2.CommentCellView;
import community.comment.view2.CommentHeaderView;
import community.comment.view2.EmptyCommentView;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import util.DisplayUtils;
import ui.recommend.AlsoLikeView;

import java.util.ArrayList;
import java.util.List;

public final class CACommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies, through commentView.pageListener, the holder whose activity the preview row is
     * wired to in onCreateViewHolder; while null, the preview is left unwired.
     */
    public CommentItemListener previewListener;
    /**
     * Passed to CACommentPreview when the preview row is created; changing it later does not alter
     * a preview view that already exists.
     */
    public CACommentPreview.CAGalvoNexType previewType;
    /**
     * True when the last setComments call got a non-empty list; the footer reads it on bind to
     * choose its height and which parts it shows.
     */
    public boolean hasComments;
    /**
     * Mixed row model: Integer entries 0 to 3 are fixed rows whose value is their own view type,
     * and every other entry is a CACommunityComment. setComments rebuilds it in full.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Handed to every comment and reply cell on bind.
     */
    public CommentReplyHandler commentActionListener;
    /**
     * Given to the material row on each bind; it stays null if never set.
     */
    public CAMaterialModel materialModel;

    @Override
    public int getItemViewType(int position) {
        // Fixed rows return their stored value. Comments map to 5 when setComments flagged them as
        // replies and to 4 otherwise, so items must hold only Integers and CACommunityComments or
        // the cast throws.
        if (this.items.get(position) instanceof Integer) {
            return (Integer)this.items.get(position);
        }else {
            CACommunityComment comment = (CACommunityComment)this.items.get(position);
            if (comment.isSubComment) {
                return 5;
            }
        }

        return 4;
    }

    /**
     * Rebuilds items from top-level comments. Example: comment A with two shown replies and
     * comment B with none give [0, 1, A, A1, A2, B, 2, 3], with corners A Top, A1 Top, A2 Bottom
     * and B All. A null or empty list gives only the four fixed rows and sets hasComments false.
     * The passed comments and their replies are changed in place.
     */
    public void setComments(List<CACommunityComment> comments) {

        this.hasComments = (comments != null) && (comments.size() > 0);
        this.items.clear();
        // Fixed rows: 0 preview, 1 header, then the comments, 2 footer, 3 material
        this.items.add(0);
        this.items.add(1);
        if (comments != null && comments.size() > 0) {
            for(int i = 0; i < comments.size(); ++i) {
                CACommunityComment comment = (CACommunityComment)comments.get(i);

                // A comment with any replies gets only its top corners rounded, even when no reply
                // ends up shown, because the check is on subComments and not on the shown count.
                if (comment.subComments != null && comment.subComments.length != 0) {
                    comment.commentCellCorner = CACommentCellCorner.CACommentCellCornerTop;
                }else {
                    comment.commentCellCorner = CACommentCellCorner.CACommentCellCornerAll;
                }

                this.items.add(comment);

                if (comment.subComments != null && (comment.subComments.length != 0)) {
                    // Only the first showCount replies become rows; showCount must not exceed
                    // subComments.length, or the array read throws.
                    int showCount = comment.getShownSubCommentsCount();
                    for (int index=0; index< showCount; index++) {
                        CACommunityComment obj = comment.subComments[index];
                        // Each shown reply is stamped with its parent's id, the total and shown
                        // reply counts, and the reply flag that getItemViewType turns into view
                        // type 5.
                        obj.rootCommentID = comment.commentID;
                        obj.subCommentsCount = comment.subComments.length;
                        obj.subCommentsShowCount = comment.getShownSubCommentsCount();
                        obj.isSubComment = true;

                        // The shown replies are rounded as one block: a lone reply gets all
                        // corners, otherwise the first gets the top, the last the bottom and those
                        // between none. With three replies that is Top, None, Bottom.
                        if (1 == showCount) {
                            obj.commentCellCorner = CACommentCellCorner.CACommentCellCornerAll;
                        }else if (index==0) {
                            obj.commentCellCorner = CACommentCellCorner.CACommentCellCornerTop;
                        }else if (index == showCount - 1) {
                            obj.commentCellCorner = CACommentCellCorner.CACommentCellCornerBottom;
                        }else {
                            obj.commentCellCorner = CACommentCellCorner.CACommentCellCornerNone;
                        }

                        this.items.add(obj);
                    }
                }
            }
        }

        this.items.add(2);
        this.items.add(3);
        // The whole list is replaced, so a full refresh is signalled rather than ranged changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        if (1 == viewType) {
            CommentHeaderView headerView = new CommentHeaderView(parent.getContext());
            return new HeaderViewHolder(headerView);
        }else if (2 == viewType) {
            EmptyCommentView footerView = new EmptyCommentView(parent.getContext());
            return new SpacerViewHolder(footerView);
        }else if (3 == viewType) {
            AlsoLikeView materialView = new AlsoLikeView(parent.getContext());
            return new MaterialViewHolder(materialView);
        }else if (0 == viewType) {
            // The preview is wired to the activity once, here at creation, and onBindViewHolder
            // leaves it alone.
            CACommentPreview cellView = new CACommentPreview(context, previewType);

            if (previewListener != null) {
                CommunityPreviewView activityHelper = cellView.previewView;
                // The activity keeps the preview helper as extraHelper, and the helper gets the
                // activity's work, material model and a listener wrapping the holder. This is
                // skipped when there is no listener or no page holder.
                GalvoNexHolder holder = previewListener.commentView.pageListener;
                if (holder != null) {
                    CAGalvoNexActivity activity = holder.activity;
                    activity.extraHelper = activityHelper;
                    activityHelper.setCommunityWork(activity.communityWork);
                    activityHelper.setMaterialModel(activity.materialModel);
                    activityHelper.activityListener = new ActivityHolder(holder);
                }
            }

            return new PreviewViewHolder(cellView);
        }else if (5==viewType) {
            CommentReplyCell cellView = new CommentReplyCell(parent.getContext());

            return new SubCommentViewHolder(cellView);
        }else {
            // View type 4, and any type not matched above, builds a plain comment cell.
            CommentCellView cellView = new CommentCellView(parent.getContext());

            return new CommentViewHolder(cellView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type, so each view type needs its own holder
        // class for its branch to run.
        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder view = (HeaderViewHolder)holder;
            CommentHeaderView headerView = view.view;
            CommentAdapterHolder adapterHolder = new CommentAdapterHolder(this);
            // A new CommentAdapterHolder wrapping this adapter is made on every bind.
            headerView.adapterHolder = adapterHolder;
        }else if (holder instanceof SpacerViewHolder) {

            SpacerViewHolder viewHolder= (SpacerViewHolder)holder;
            EmptyCommentView footerView = viewHolder.view;
            boolean hasComments = this.hasComments;
            // The footer's params may be RelativeLayout or RecyclerView params; either way its
            // height becomes 10 dp with comments and 60 dp without, and any other params type
            // keeps its old height.
            if (footerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)footerView.getLayoutParams();
                if (hasComments) {
                    layoutParams.height = DisplayUtils.dpToPx(10f);
                }else {
                    layoutParams.height = DisplayUtils.dpToPx(60f);
                }
                footerView.setLayoutParams(layoutParams);
            }else if (footerView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)footerView.getLayoutParams();
                if (hasComments) {
                    layoutParams.height = DisplayUtils.dpToPx(10f);
                }else {
                    layoutParams.height = DisplayUtils.dpToPx(60f);
                }
                footerView.setLayoutParams(layoutParams);
            }

            // The placeholder text is hidden in both cases; only the post container depends on
            // hasComments, and it is shown only when there are no comments.
            if (hasComments) {
                footerView.placeholderText.setVisibility(View.GONE);
                footerView.postContainer.setVisibility(View.GONE);
            }else {
                footerView.placeholderText.setVisibility(View.GONE);
                footerView.postContainer.setVisibility(View.VISIBLE);
            }

            CommentAdapterWrapper wrapper = new CommentAdapterWrapper(this);
            footerView.cellAdapter = wrapper;
        }else if (holder instanceof CommentViewHolder) {

            // The entry is a comment here because only comment entries map to the view types that
            // build this holder.
            CACommunityComment comment = (CACommunityComment)this.items.get(position);

            CommentViewHolder viewHolder= (CommentViewHolder)holder;
            CommentCellView cellView = viewHolder.view;
            cellView.setCommunityComment(comment);
            cellView.viewHolder = this.commentActionListener;
        }else if (holder instanceof SubCommentViewHolder) {

            // Same cast as for top-level comments; reply entries always hold CACommunityComment
            // because only they get view type 5.
            CACommunityComment comment = (CACommunityComment)this.items.get(position);

            SubCommentViewHolder viewHolder = (SubCommentViewHolder)holder;
            CommentReplyCell cellView = viewHolder.view;
            cellView.setCommunityComment(comment);
            cellView.viewHolder = this.commentActionListener;
        }else if (holder instanceof PreviewViewHolder) {
            // The preview is set up when it is created.
        }else if (holder instanceof MaterialViewHolder) {

            MaterialViewHolder viewHolder= (MaterialViewHolder)holder;
            AlsoLikeView materialView = viewHolder.view;
            materialView.setMaterialModel(this.materialModel);
        }
    }

    /**
     * Holds a top-level comment cell, built for view type 4 and any unmatched type.
     */
    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final CommentCellView view;

        public CommentViewHolder(@NonNull CommentCellView view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Holds a reply cell, built for view type 5.
     */
    public static final class SubCommentViewHolder extends  RecyclerView.ViewHolder {
        public final CommentReplyCell view;

        public SubCommentViewHolder(@NonNull CommentReplyCell view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Keeps no view field, since the preview needs nothing on bind.
     */
    public static final class PreviewViewHolder extends  RecyclerView.ViewHolder {

        public PreviewViewHolder(@NonNull CACommentPreview view) {
            super(view);
        }
    }

    public static final class MaterialViewHolder extends  RecyclerView.ViewHolder {
        public final AlsoLikeView view;

        public MaterialViewHolder(@NonNull AlsoLikeView view) {
            super(view);
            this.view = view;
        }
    }

    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {
        public final EmptyCommentView view;

        public SpacerViewHolder(@NonNull EmptyCommentView view) {
            super(view);
            this.view = view;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final CommentHeaderView view;

        public HeaderViewHolder(@NonNull CommentHeaderView view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Which corners of a comment row are rounded. setComments assigns it to each comment and
     * reply, and CACommentCell reads it when it picks background shapes.
     */
    public enum CACommentCellCorner {
        CACommentCellCornerNone,
        CACommentCellCornerAll,
        CACommentCellCornerTop,
        CACommentCellCornerBottom,
    }
}
