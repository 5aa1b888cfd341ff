/*
 * Builds, in code, one card row for a comment or a reply, with an avatar, a nickname, a like view
 * and a content area, and binds a CACommunityComment to it. The isSubComment flag, fixed at
 * construction, picks smaller sizes and an extra nesting level. Reply rows put their head and
 * content inside subContainer, which sits in container; top-level rows put them straight into
 * container. setCommunityComment stores the comment, fills the views, shapes the backgrounds from
 * the comment's CACommentCellCorner and ends with updateLikes. openUserProfile and updateLikes
 * read the stored comment, so setCommunityComment must run before either of them.
 */
package com.lanratix.craftmods.community.view.commentview.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.chat.title.ClickDispatcher;
import app.comment.LikeView;
import app.community.rewards2.RewardClickHandler;
import app.itemeditor.ChatItemClickListener;
import app.ui.chatsearch.ClickHandler;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.chateditor.activity.textstylelabel.CATextStyleLabel;
import com.lanratix.craftmods.serializable.CACommunityComment;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.utils.CATypefaceUtils;

import community.comment.view.CommentReplyHandler;
import community.comment.view2.CommentLongClickListener;
import commentcells.CommentOutlineProvider;

import util.DisplayUtils;

import ui.image.AvatarView;

import app.ui2.BaseActivity;

import widget.BaseCardLayout;

@SuppressLint({"ViewConstructor"})
public class CACommentCell extends BaseCardLayout {
    public static final int DEFAULT_VALUE;
    // Set only by setCommunityComment and null before the first bind; openUserProfile and
    // updateLikes dereference it.
    public CACommunityComment comment;
    // Its commentView gives openUserProfile the Context that starts the profile screen; while it
    // is null, openUserProfile does nothing.
    public CommentReplyHandler viewHolder;
    public RelativeLayout contentLayout;
    public RelativeLayout headLayout;
    // Exists only in reply cells and stays null in top-level cells, so every use must sit behind
    // an isSubCell check, as in setCommunityComment.
    public RelativeLayout subContainer;
    // Card body in bg_card_item; top-level cells hold the head and content here, and reply cells
    // hold subContainer here.
    public RelativeLayout container;
    public LikeView likeView;
    public CATextStyleLabel nicknameLabel;
    // Fixed in the constructor, which builds a different view tree per value, so a cell cannot
    // switch between comment and reply later.
    public final boolean isSubCell;

    static {
        DEFAULT_VALUE = 0;
    }

    public CACommentCell(Context context, boolean isSubComment) {
        super(context);

        isSubCell = isSubComment;
        // The outer view uses bg_card while container uses bg_card_item, so container's margins
        // show the outer color around it.
        this.setBackgroundColor(getContext().getColor(R.color.bg_card));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);

        this.container = new RelativeLayout(getContext());
        this.container.setBackgroundColor(getContext().getColor(R.color.bg_card_item));

        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replies get no top margin, so each reply row joins the row above it, while top-level
        // rows start 10 dp down. Both kinds are inset 10 dp on each side.
        if (isSubComment == true)
        {
            containerLayoutParams.topMargin = DisplayUtils.dpToPx(0f);
            containerLayoutParams.leftMargin = DisplayUtils.dpToPx(10f);
            containerLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
        }else{
            containerLayoutParams.topMargin = DisplayUtils.dpToPx(10f);
            containerLayoutParams.leftMargin = DisplayUtils.dpToPx(10f);
            containerLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
        }
        this.addView(this.container, containerLayoutParams);

        // Reply rows get a further 10 dp side inset inside container, with their own bg_card
        // background that setCommunityComment later reshapes.
        if (isSubComment == true) {
            this.subContainer = new RelativeLayout(getContext());
            this.subContainer.setBackgroundColor(getContext().getColor(R.color.bg_card));

            RelativeLayout.LayoutParams subContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subContainerLayoutParams.leftMargin = DisplayUtils.dpToPx(10f);
            subContainerLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
            subContainerLayoutParams.bottomMargin = DisplayUtils.dpToPx(0f);
            this.container.addView(this.subContainer, subContainerLayoutParams);
        }


        this.headLayout = new RelativeLayout(getContext());
        // The id lets contentLayout's BELOW rule place the content under the head.
        this.headLayout.setId(R.id.comment_head_id);
        RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isSubComment == true) {
            this.subContainer.addView(this.headLayout, headLayoutParams);
        }else {
            this.container.addView(this.headLayout, headLayoutParams);
        }


        avatarView = new AvatarView(getContext());
        avatarView.setOnClickListener(new ClickHandler(this, 4));
        int avatarWidth = DisplayUtils.dpToPx(46f);
        int avatarTopMargin = DisplayUtils.dpToPx(8f);
        int avatarLeftMargin = DisplayUtils.dpToPx(10f);
        int avatarBottomMargin = DisplayUtils.dpToPx(7f);
        // Reply avatars shrink from 46 dp to 24 dp with a thinner border (2 instead of 3), sit 8
        // dp from the left instead of 10, and lose the bottom margin.
        if (isSubComment) {
            avatarView.setBorderColor(getContext().getColor(R.color.bg_card_item));
            avatarView.setBorderWidth(2);

            avatarWidth = DisplayUtils.dpToPx(24f);
            avatarTopMargin = DisplayUtils.dpToPx(9f);
            avatarLeftMargin = DisplayUtils.dpToPx(8f);
            avatarBottomMargin = DisplayUtils.dpToPx(0f);
        }else {
            avatarView.setBorderColor(getContext().getColor(R.color.bg_card));
            avatarView.setBorderWidth(3);
        }

        // Square: width and height both use avatarWidth.
        RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(avatarWidth, avatarWidth);

        avatarLayoutParams.leftMargin = avatarLeftMargin;
        avatarLayoutParams.topMargin = avatarTopMargin;
        avatarLayoutParams.bottomMargin = avatarBottomMargin;
        this.headLayout.addView(this.avatarView, avatarLayoutParams);


        this.likeView = new LikeView(getContext(), isSubComment);
        // The nickname's LEFT_OF rule refers to this id, so the nickname ends before the like
        // view.
        this.likeView.setId(R.id.comment_like_view_id);
        this.likeView.setOnClickListener(new ChatItemClickListener(this, 8));
        // Fixed at 54 by 24 dp and pinned right; replies sit 9 dp down and 4 dp in, top-level rows
        // 19 dp down and 10 dp in.
        RelativeLayout.LayoutParams likeViewLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(54f), DisplayUtils.dpToPx(24f));
        likeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (isSubComment == true) {

            likeViewLayoutParams.rightMargin = DisplayUtils.dpToPx(4f);
            likeViewLayoutParams.topMargin = DisplayUtils.dpToPx(9f);
        }else {
            likeViewLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
            likeViewLayoutParams.topMargin = DisplayUtils.dpToPx(19f);
        }

        this.headLayout.addView(this.likeView, likeViewLayoutParams);

        this.nicknameLabel = new CATextStyleLabel(this.getContext());
        this.nicknameLabel.setTextColor(this.getContext().getColor(R.color.text_b1));
        nicknameLabel.setOnClickListener(new ClickDispatcher(this, 6));
        int nicknameLabelHeight = DisplayUtils.dpToPx(24f);
        // Replies use size 13 text on a 21 dp line; top-level rows use size 15 on 24 dp.
        if (isSubComment) {
            this.nicknameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2Bold, 13);
            nicknameLabelHeight = DisplayUtils.dpToPx(21f);
        }else {
            this.nicknameLabel.setTextStyle(CATypefaceUtils.Font.Baloo2Bold, 15);
        }

        RelativeLayout.LayoutParams nicknameLabelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nicknameLabelHeight);
        nicknameLabelLayoutParams.topMargin = DisplayUtils.dpToPx(10f);
        // The left margin clears the avatar: 10 + 46 + 8 = 64 dp for top-level rows and 8 + 24 + 4
        // = 36 dp for replies.
        if (isSubComment) {
            nicknameLabelLayoutParams.leftMargin = DisplayUtils.dpToPx(36f);
        }else {
            nicknameLabelLayoutParams.leftMargin = DisplayUtils.dpToPx(64f);
        }

        nicknameLabelLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
        nicknameLabelLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.comment_like_view_id);
        this.headLayout.addView(this.nicknameLabel, nicknameLabelLayoutParams);

        this.contentLayout = new RelativeLayout(getContext());
        this.contentLayout.setId(R.id.comment_content_id);

        // Only top-level content gets its own text_w1 background, clipped to the outline from
        // CommentOutlineProvider; reply content shows subContainer's background through it.
        if (isSubComment == false) {
            this.contentLayout.setBackgroundColor(getContext().getColor(R.color.text_w1));
            this.contentLayout.setClipToOutline(true);
            this.contentLayout.setOutlineProvider(new CommentOutlineProvider());
        }

        // Tap and long press attach to the content area, not to the whole row.
        this.contentLayout.setOnClickListener(new RewardClickHandler(this, 5));
        this.contentLayout.setLongClickable(true);
        this.contentLayout.setOnLongClickListener(new CommentLongClickListener(this));
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reply content starts at 36 dp, level with the nickname; top-level content spans the card
        // with 10 dp on each side and 10 dp below.
        if (isSubComment) {
            contentLayoutParams.leftMargin = DisplayUtils.dpToPx(36f);
            contentLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
        }else {
            contentLayoutParams.leftMargin = DisplayUtils.dpToPx(10f);
            contentLayoutParams.rightMargin = DisplayUtils.dpToPx(10f);
            contentLayoutParams.bottomMargin = DisplayUtils.dpToPx(10f);
        }

        // Depends on headLayout having its id set in the same parent, which both branches below
        // keep.
        contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.comment_head_id);
        if (isSubComment) {
            this.subContainer.addView(this.contentLayout, contentLayoutParams);
        }else {
            this.container.addView(this.contentLayout, contentLayoutParams);
        }
    }

    // Starts CAUserActivity with the comment's user under the community_user_screen extra, using
    // the Context of viewHolder's commentView rather than this cell's. Does nothing when
    // viewHolder or the comment's user is null; comment itself must already be set.
    public final void openUserProfile() {
        if (this.viewHolder != null) {
            CACommunityUser user = this.comment.user;
            if (user != null) {
                View view = this.viewHolder.commentView;
                Intent intent = BaseActivity.createIntent(view.getContext(), CAUserActivity.class, null, false);
                intent.putExtra("community_user_screen", user);
                BaseActivity.startActivityFromContext(view.getContext(), intent);
            }
        }

    }

    public final void updateLikes() {
        View view = this.likeView;
        // Deleted comments hide the like view; 8 and 0 are the values of View.GONE and
        // View.VISIBLE.
        boolean deleted = this.comment.deleted;
        byte visibility;
        if (deleted) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        view.setVisibility(visibility);
        this.likeView.setLiked(this.comment.upvoted);
        LikeView likes = this.likeView;
        CACommunityComment comment = this.comment;
        int value = 0;
        // The like count of a comment includes the likes of its replies
        if (comment.subComments != null && comment.subComments.length > 0) {
            int total = this.comment.upvotes;

            int index;
            for(index = value; index < this.comment.subComments.length; ++index) {
                CACommunityComment subComment = this.comment.subComments[index];
                total += subComment.upvotes;
            }

            value = total;
        } else {
            value = this.comment.upvotes;
        }

        likes.setLikes(value);
    }

    // Stores comment and fills the views. The reply branch sets both backgrounds and the bottom
    // margin on every call, so no shape or margin from an earlier comment stays on a reused cell.
    public void setCommunityComment(CACommunityComment comment) {
        this.comment = comment;

        CACommunityUser user = comment.user;
        // A comment without a user is drawn with a placeholder whose id and nickname are empty,
        // and its comment id is logged. The placeholder is never stored on the comment, so
        // openUserProfile still sees no user.
        if (user == null) {
            user = new CACommunityUser();
            user.userID = "";
            user.nickname = "";

            String s = comment.commentID;
            Log.e("aaaaaaa:", s);
        }

        this.avatarView.setCommunityUser(user);
        this.nicknameLabel.setExp(user.exp);
        this.nicknameLabel.setVipIconType(user.vip ? CATextStyleLabel.CAVipIconType.CAVipIconTypeOther : CATextStyleLabel.CAVipIconType.CAVipIconTypeNone);
        this.nicknameLabel.setText(user.nickname);
        this.likeView.setLiked(comment.upvoted);
        // Provisional: updateLikes at the end replaces this count with the total that includes
        // reply likes.
        this.likeView.setLikes(comment.upvotes);

        if (isSubCell) {
            // For replies, container rounds its bottom by 10 dp only for the last reply of a group
            // (Bottom) or a lone reply (All), and stays square for the others.
            if (comment.commentCellCorner == CACommentAdapter.CACommentCellCorner.CACommentCellCornerBottom ||
                    comment.commentCellCorner == CACommentAdapter.CACommentCellCorner.CACommentCellCornerAll)
            {
                // Corner sizes are pixels from dpToPx, so the radius stays 10 dp on every screen
                // density.
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder().setBottomRightCornerSize(DisplayUtils.dpToPx(10f)).setBottomLeftCornerSize(DisplayUtils.dpToPx(10f));
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card_item)));

                this.container.setBackground(materialShapeDrawable);
            }else {
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder();
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card_item)));
                this.container.setBackground(materialShapeDrawable);
            }

            // subContainer follows the corner value directly: Top rounds the top, All all four
            // corners, Bottom the bottom and None nothing, each by 10 dp.
            if (comment.commentCellCorner == CACommentAdapter.CACommentCellCorner.CACommentCellCornerTop) {
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder().setTopLeftCornerSize(DisplayUtils.dpToPx(10f)).setTopRightCornerSize(DisplayUtils.dpToPx(10f));
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card)));
                this.subContainer.setBackground(materialShapeDrawable);
            }else if (CACommentAdapter.CACommentCellCorner.CACommentCellCornerAll == comment.commentCellCorner) {
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder().setBottomRightCornerSize(DisplayUtils.dpToPx(10f)).setBottomLeftCornerSize(DisplayUtils.dpToPx(10f)).setTopRightCornerSize(DisplayUtils.dpToPx(10f)).setTopLeftCornerSize(DisplayUtils.dpToPx(10f));
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card)));
                this.subContainer.setBackground(materialShapeDrawable);
            }else if (CACommentAdapter.CACommentCellCorner.CACommentCellCornerBottom == comment.commentCellCorner) {
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder().setBottomRightCornerSize(DisplayUtils.dpToPx(10f)).setBottomLeftCornerSize(DisplayUtils.dpToPx(10f));
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card)));
                this.subContainer.setBackground(materialShapeDrawable);
            }else {
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder();
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card)));
                this.subContainer.setBackground(materialShapeDrawable);
            }

            ViewGroup.LayoutParams layoutParams = this.subContainer.getLayoutParams();
            // subContainer was added with RelativeLayout.LayoutParams in the constructor, so this
            // cast holds.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)layoutParams;

            // The last or only reply leaves 10 dp under subContainer so container's rounded bottom
            // shows beneath it; other replies use 0 so the next row follows with no gap.
            if (comment.commentCellCorner == CACommentAdapter.CACommentCellCorner.CACommentCellCornerBottom ||
                    comment.commentCellCorner == CACommentAdapter.CACommentCellCorner.CACommentCellCornerAll)
            {
                layoutParams1.bottomMargin = DisplayUtils.dpToPx(10f);
            }else {
                layoutParams1.bottomMargin = DisplayUtils.dpToPx(0f);
            }

            this.subContainer.setLayoutParams(layoutParams1);
        }else {
            // setComments gives top-level comments only Top or All, the two cases handled here;
            // Top rounds just the top because replies continue below.
            if (comment.commentCellCorner == CACommentAdapter.CACommentCellCorner.CACommentCellCornerTop)
            {
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder().setTopLeftCornerSize(DisplayUtils.dpToPx(10f)).setTopRightCornerSize(DisplayUtils.dpToPx(10f));
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card_item)));

                this.container.setBackground(materialShapeDrawable);
            }else if (CACommentAdapter.CACommentCellCorner.CACommentCellCornerAll == comment.commentCellCorner) {
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder().setBottomRightCornerSize(DisplayUtils.dpToPx(10f)).setBottomLeftCornerSize(DisplayUtils.dpToPx(10f)).setTopRightCornerSize(DisplayUtils.dpToPx(10f)).setTopLeftCornerSize(DisplayUtils.dpToPx(10f));
                ShapeAppearanceModel shapeAppearance = shapeAppearanceBuilder.build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(getContext().getColor(R.color.bg_card_item)));
                this.container.setBackground(materialShapeDrawable);
            }
        }

        // Runs last so like visibility and the count reflect the deleted flag and reply likes,
        // overriding the values set above.
        this.updateLikes();
    }
}
