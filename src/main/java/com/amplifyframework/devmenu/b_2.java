/*
 * Handles clicks on banners, user rows, work cells and picture cards from one listener: the action
 * number picks the branch, and the two captured objects are cast to the types that branch needs,
 * so a wrong pairing throws ClassCastException. Most branches build an intent and start a screen
 * from a context they carry; the user branch toggles a selection and keeps the chat user search
 * screen's selected-user strip in step. Any number not handled, including 0 from the banner
 * constructor, opens a melon category.
 */
package com.amplifyframework.devmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAUserActivity;
import com.lanratix.craftmods.chateditor.activity.CAChatSearchUsersActivity;
import com.lanratix.craftmods.community.activity.workpreviewactivity.CAGalvoNexActivity;
import com.lanratix.craftmods.meloneditor.activity.categoractivity.CAMelonActivity;
import com.lanratix.craftmods.serializable.CABannerModel;
import com.lanratix.craftmods.serializable.CACommunityUser;
import com.lanratix.craftmods.serializable.CAMaterialModel;

import app.adapter.HomeCollectionAdapter;
import app.chat.title.ImagePreviewView;
import app.download.TemplateRegistry;
import app.ui2.BaseActivity;
import app.ui3.ActionSheet;
import app.ui3.CoverThumbnailCard;
import app.ui3.WorkCard2;
import app.ui3.WorkGridView;
import app.userlist.CommunityUserAdapter;

/**
 * Click handler that runs one of several actions on the captured objects; the action is chosen by {@code a}.
 */
public final class b_2 implements View.OnClickListener {

    /**
     * The action number, which also fixes what b and c must be.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public b_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    /** A melon mods banner: opens the melon category the banner names. */
    public b_2(Context context, CABannerModel bannerModel) {
        this(0, context, bannerModel);
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2: {
                // A material banner opens the material's page.
                HomeCollectionAdapter adapter = (HomeCollectionAdapter) this.b;
                CABannerModel bannerModel = (CABannerModel) this.c;
                // The banner's id is looked up as a material id; with no such material in the
                // registry the click does nothing.
                CAMaterialModel material = TemplateRegistry.INSTANCE.getMaterial(bannerModel.bannerID);
                if (material != null) {
                    BaseActivity.startActivityFromContext(adapter.context,
                            BaseActivity.createIntent(adapter.context, CAGalvoNexActivity.class, material.toIntentExtra(), true));
                }
                return;
            }
            case 3: {
                // Selects or unselects a user (users already in the room can't be picked).
                CommunityUserAdapter adapter = (CommunityUserAdapter) this.b;
                CACommunityUser user = (CACommunityUser) this.c;
                if (adapter.isExistingUser(user)) {
                    return;
                }
                // remove returns false when the user was not selected, so one call toggles: a
                // selected user is dropped and an unselected one is added.
                if (!adapter.selectedUsers.remove(user)) {
                    adapter.selectedUsers.add(user);
                }
                // The whole list is redrawn so every row's selected state matches the set.
                adapter.notifyDataSetChanged();
                // Only the chat user search screen has a selected-users strip; there the strip
                // gets the new set and the list's top margin is recomputed, elsewhere only the
                // list changes.
                if (view.getContext() instanceof CAChatSearchUsersActivity) {
                    CAChatSearchUsersActivity activity = (CAChatSearchUsersActivity) view.getContext();
                    activity.selectedUsersView.setSelectedUsers(adapter.selectedUsers);
                    activity.updateListTopMargin();
                }
                return;
            }
            case 4: {
                // A member opens the member's profile.
                CACommunityUser user = (CACommunityUser) this.c;
                Context context = view.getContext();
                Intent intent = BaseActivity.createIntent(context, CAUserActivity.class, null, true);
                // The user travels in the extra "community_user_screen"; only c is used here, b is
                // not read.
                intent.putExtra("community_user_screen", user);
                BaseActivity.startActivityFromContext(context, intent);
                return;
            }
            case 5: {
                // The comment count of a cell opens the work like the cell does.
                WorkGridView gridView = (WorkGridView) this.b;
                // Only the id of the view in c reaches openGalvoNex; b is the grid that opens the
                // work.
                gridView.openGalvoNex(((View) this.c).getId());
                return;
            }
            case 6: {
                // The "more" menu of one of the user's works: rename it, share it to the community or delete it.
                WorkCard2 card = (WorkCard2) this.b;
                Context context = (Context) this.c;
                // Each item's listener captures the card and the context and is told apart by its
                // kind number: 11 rename, 6 share, 12 delete.
                ActionSheet sheet = new ActionSheet(context);
                sheet.createDialog();
                sheet.addItem(context.getString(R.string.rename), new com.applovin.exoplayer2.a.CallbackDispatcher(11, card, context));
                sheet.addItem(context.getString(R.string.share_to_community), new com.applovin.exoplayer2.a.x_2(6, card, context));
                sheet.addItem(context.getString(R.string.delete), new androidx.privacysandbox.ads.adservices.java.internal.MultiCallback(12, card, context));
                sheet.showSheet();
                return;
            }
            case 7: {
                // A picked picture shows full screen.
                CoverThumbnailCard card = (CoverThumbnailCard) this.b;
                // c is a file path; decodeFile returns null for a missing or unreadable image, and
                // then, as when the card's context is not a BaseActivity, nothing is shown.
                Bitmap bitmap = BitmapFactory.decodeFile((String) this.c);
                if (bitmap != null && card.context instanceof BaseActivity) {
                    RelativeLayout rootLayout = ((BaseActivity) card.context).rootLayout;
                    ImagePreviewView preview = new ImagePreviewView(rootLayout.getContext(), rootLayout, bitmap);
                    // The preview is added to the activity's root layout with match-parent size,
                    // so it covers the whole root layout.
                    rootLayout.addView(preview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                return;
            }
            default: {
                Context context = (Context) this.b;
                CABannerModel bannerModel = (CABannerModel) this.c;
                Intent intent = BaseActivity.createIntent(context, CAMelonActivity.class, null, false);
                // The banner's id travels as "melon_category_id"; b must be a Context here.
                intent.putExtra("melon_category_id", bannerModel.bannerID);
                BaseActivity.startActivityFromContext(context, intent);
                return;
            }
        }
    }
}
